/*
 * Returns one shared MyNetworkRepositoryImpl, built lazily in a static field; each call overwrites
 * its API with the argument before returning.
 */
package com.telronor.app_s.models.repository.my_network;

import android.support.annotation.NonNull;

import com.telronor.app_s.networking.API;

public class MyNetworkRepositoryProvider {

    private static MyNetworkRepository repository;

    @NonNull
    public static MyNetworkRepository provideRepository(API api) {
        if (repository == null) {
            repository = new MyNetworkRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
