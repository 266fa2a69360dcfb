/*
 * Background service that, on each start intent, calls updateBalanceTextFromPush on the customer
 * repository built from a RetrofitService API. Unlike the other balance services here, it sends no
 * request parameters and subscribes to nothing. Whatever the repository call returns is discarded
 * in this class.
 */
package com.telronor.app_s.userinterface.menu.views;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.networking.API;

public class UpdateBalanceTextIntentService extends IntentService {

    public static Intent getIntent(Context context) {
        return new Intent(context, UpdateBalanceTextIntentService.class);
    }

    public UpdateBalanceTextIntentService() {
        super("UpdateBalanceTextIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
            // Runs on the IntentService worker thread and ignores the intent's contents.
            getUpdateBalanceFromPush();
    }

    private void getUpdateBalanceFromPush() {
        CustomerRepositoryProvider.provideRepository(getAPI())
                                  .updateBalanceTextFromPush();
    }

    /**
     * Each call creates a new API instance from the RetrofitService singleton.
     */
    private API getAPI() {
        RetrofitService retrofitServiceGenerator = RetrofitService.getInstance();
        return retrofitServiceGenerator.createService(API.class);
    }
}
