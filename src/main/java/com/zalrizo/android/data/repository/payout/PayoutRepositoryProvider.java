package com.zalrizo.android.data.repository.payout;

import android.support.annotation.NonNull;

import com.zalrizo.android.network.API;

public class PayoutRepositoryProvider {

    private static PayoutRepository repository;

    @NonNull
    public static PayoutRepository provideRepository(API api) {
        if (repository == null) {
            repository = new PayoutRepositoryImpl();
        }
        // Each call replaces the API on the one shared instance, so every earlier holder uses it
        // too.
        repository.setAPI(api);
        return repository;
    }
}
