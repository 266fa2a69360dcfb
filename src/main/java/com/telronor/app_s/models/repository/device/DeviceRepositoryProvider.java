/*
 * Keeps a single DeviceRepositoryImpl in a static field, creating it on the first call, and sets
 * the given API on it each time.
 */
package com.telronor.app_s.models.repository.device;

import android.support.annotation.NonNull;

import com.telronor.app_s.networking.API;

public class DeviceRepositoryProvider {

    private static DeviceRepository repository;

    @NonNull
    public static DeviceRepository provideRepository(API api) {
        if (repository == null) {
            repository = new DeviceRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }

}
