/*
 * Hands out one lazily created, process-wide ProfileRepositoryImpl. Every call swaps in the given
 * API, so earlier holders of the instance then use that API too.
 */
package com.telronor.app_s.models.repository.profile;

import android.support.annotation.NonNull;

import com.telronor.app_s.networking.API;

public class ProfileRepositoryProvider {

    private static ProfileRepository repository;

    @NonNull
    public static ProfileRepository provideRepository(API api) {
        if (repository == null)
            repository = new ProfileRepositoryImpl();
        repository.setAPI(api);
        return repository;
    }
}
