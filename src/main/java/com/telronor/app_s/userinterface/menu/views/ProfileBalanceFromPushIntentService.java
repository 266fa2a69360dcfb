/*
 * Background service that, for each start intent, asks the customer repository to update the
 * profile balance following a push. It builds a request map holding the device id under
 * "udidLight" and passes it through ApiUtils.addRequestSign. It then subscribes to the
 * repository's Observable, which runs the request. Errors are only printed, and the emitted
 * UserProfile is not used here.
 */
package com.telronor.app_s.userinterface.menu.views;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.models.data.user.UserProfile;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Subscriber;

public class ProfileBalanceFromPushIntentService extends IntentService {

    private Preferences preferences =
            new PreferencesImpl(MyApp.getInstance().getApplicationContext());

    public ProfileBalanceFromPushIntentService() {
        super("ProfileBalanceFromPushIntentService");
    }

    /**
     * Explicit intent for this service, meant for Context.startService.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ProfileBalanceFromPushIntentService.class);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
            // Runs on the IntentService worker thread. The intent's extras are not read, so every
            // start triggers the same request.
            getUpdateBalanceFromPush();
    }

    private void getUpdateBalanceFromPush() {
        // The double-brace map is an anonymous LinkedHashMap subclass, so entries keep insertion
        // order, with "udidLight" first. The signed map returned by addRequestSign is what gets
        // sent.
        @SuppressWarnings("deprecation") LinkedHashMap<String, String> params =
                ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {{
                    put("udidLight", ApiUtils.getDeviceId(
                            ProfileBalanceFromPushIntentService.this));
                }}, true);
        CustomerRepositoryProvider.provideRepository(getAPI())
                                  .updateProfileBalanceFromPush(params)
                                  .subscribe(new Subscriber<UserProfile>() {
                                      @Override
                                      public void onCompleted() {

                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          // A failed request is logged and dropped. Nothing is
                                          // retried or reported to the UI.
                                          e.printStackTrace();
                                      }

                                      @Override
                                      public void onNext(UserProfile profile) {

                                      }
                                  });
    }

    /**
     * Builds a fresh API service from the RetrofitService singleton on each call.
     */
    private API getAPI() {
        RetrofitService retrofitServiceGenerator = RetrofitService.getInstance();
        return retrofitServiceGenerator.createService(API.class);
    }
}
