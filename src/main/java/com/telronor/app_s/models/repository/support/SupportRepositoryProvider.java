package com.telronor.app_s.models.repository.support;

import android.support.annotation.NonNull;

import com.telronor.app_s.networking.API;

public class SupportRepositoryProvider {

    private static SupportRepository repository;

    @NonNull
    public static SupportRepository provideRepository(API api) {
        if (repository == null) {
            repository = new SupportRepositoryImpl();
        }
        // Each call replaces the API on the one shared instance, so every earlier holder uses it
        // too.
        repository.setAPI(api);
        return repository;
    }
}
