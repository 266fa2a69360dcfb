/*
 * Hands out one shared CustomerRepositoryImpl, made on the first call and kept in a static field;
 * every call sets the passed API on it before returning it.
 */
package com.telronor.app_s.models.repository.customer;

import android.support.annotation.NonNull;

import com.telronor.app_s.networking.API;

public class CustomerRepositoryProvider {

    private static CustomerRepository repository;

    @NonNull
    public static CustomerRepository provideRepository(API api) {
        if (repository == null) {
            repository = new CustomerRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
