/*
 * Background service that, on each start intent, requests the current profile balance from the
 * customer repository. It sends a map holding the device id under "udidLight" that has been passed
 * through ApiUtils.addRequestSign. It subscribes to the result and only prints errors.
 * ToolbarProfileBalanceView starts it when no balance has been received yet.
 */
package com.telronor.app_s.userinterface.menu.views;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Subscriber;

public class ProfileBalanceIntentService extends IntentService {

    public static Intent getIntent(Context context) {
        return new Intent(context, ProfileBalanceIntentService.class);
    }

    public ProfileBalanceIntentService() {
        super("ProfileBalanceIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The intent contents are ignored, and each start sends one balance request from the
        // worker thread.
        getProfileBalance();
    }

    private void getProfileBalance() {
        // The map keeps insertion order because it is a LinkedHashMap subclass. addRequestSign
        // receives it with true, and its returned map is the request body.
        @SuppressWarnings("deprecation") LinkedHashMap<String, String> params =
                ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
                    put("udidLight", ApiUtils.getDeviceId(
                            ProfileBalanceIntentService.this));
                }}, true);
        CustomerRepositoryProvider.provideRepository(getAPI())
                                  .getProfileBalance(params)
                                  .subscribe(new Subscriber<UserProfile>() {
                                      @Override
                                      public void onCompleted() {

                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          // Errors are only logged, and the service does not
                                          // retry.
                                          e.printStackTrace();
                                      }

                                      @Override
                                      public void onNext(UserProfile profile) {

                                      }
                                  });
    }

    private API getAPI() {
        RetrofitService retrofitServiceGenerator = RetrofitService.getInstance();
        return retrofitServiceGenerator.createService(API.class);
    }}
