package com.telronor.app_s.models.repository.lottery;

import android.support.annotation.NonNull;

import com.telronor.app_s.networking.API;

public class LotteryRepositoryProvider {

    private static LotteryRepository repository;

    @NonNull
    public static LotteryRepository provideRepository(API api) {
        if (repository == null) {
            repository = new LotteryRepositoryImpl();
        }
        // Each call replaces the API on the one shared instance, so every earlier holder uses it
        // too.
        repository.setAPI(api);
        return repository;
    }
}
