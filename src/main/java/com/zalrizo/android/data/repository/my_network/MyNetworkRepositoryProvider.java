package com.zalrizo.android.data.repository.my_network;

import android.support.annotation.NonNull;

import com.zalrizo.android.network.API;

public class MyNetworkRepositoryProvider {

    private static MyNetworkRepository repository;

    @NonNull
    public static MyNetworkRepository provideRepository(API api) {
        if (repository == null) {
            repository = new MyNetworkRepositoryImpl();
        }
        // Each call replaces the API on the one shared instance, so every earlier holder uses it
        // too.
        repository.setAPI(api);
        return repository;
    }
}
