/*
 * Hands out one lazily created, process-wide TaskRepositoryImpl. Each call replaces its API, which
 * every existing holder then uses.
 */
package com.telronor.app_s.models.repository.task;

import android.support.annotation.NonNull;

import com.telronor.app_s.networking.API;

public class TaskRepositoryProvider {

    private static TaskRepository repository;

    @NonNull
    public static TaskRepository provideRepository(API api) {
        if (repository == null)
            repository = new TaskRepositoryImpl();
        repository.setAPI(api);
        return repository;
    }
}
