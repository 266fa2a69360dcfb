/*
 * Lazily creates one PayoutRepositoryImpl held statically and, on every call, sets the passed API
 * on it before returning it.
 */
package com.telronor.app_s.models.repository.payout;

import android.support.annotation.NonNull;

import com.telronor.app_s.networking.API;

public class PayoutRepositoryProvider {

    private static PayoutRepository repository;

    @NonNull
    public static PayoutRepository provideRepository(API api) {
        if (repository == null) {
            repository = new PayoutRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
