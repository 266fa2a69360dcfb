/*
 * Background service that reads the advertising id from Google Play services, stores it in
 * preferences and then posts the device parameters through the device repository. onHandleIntent
 * runs on the IntentService worker thread, which matters because the advertising-id lookup blocks
 * and must not run on the main thread. If the id cannot be read, nothing is saved or sent. Start
 * it with the intent built by getIntent.
 */
package com.telronor.app_s.userinterface.p.advertising_id;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.models.preferences.Preferences;
import com.telronor.app_s.models.preferences.PreferencesImpl;
import com.telronor.app_s.models.repository.device.DeviceRepositoryProvider;
import com.telronor.app_s.models.responses.UserDeviceResponse;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.utils.DeviceUtils;

import java.io.IOException;
import java.util.LinkedHashMap;

import rx.Subscriber;

public class AdvertisingIdClientService extends IntentService {
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, AdvertisingIdClientService.class);
        return intent;
    }

    public AdvertisingIdClientService() {
        // The name labels the service's worker thread.
        super("AdvertisingIdClientService");
    }

    protected void onHandleIntent(Intent intent) {
        String advertisingId = this.getAdvertisingId();
        // Null means the lookup failed; the service then ends without any network call.
        if(advertisingId != null) {
            this.saveAdvertisingId(advertisingId);
            this.sendAdvertisingId();
        }
    }

    private String getAdvertisingId() {
        Object adInfo = null;

        // Any failure, including Play services being missing or needing repair, is only logged and
        // leaves adInfo null.
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adInfo != null?((AdvertisingIdClient.Info)adInfo).getId():null;
    }

    private void saveAdvertisingId(String advertisingId) {
        Preferences preferences = new PreferencesImpl(this);
        preferences.setAdvertisingId(advertisingId);
    }

    private void sendAdvertisingId() {
        // The request body comes from getDeviceParams, not from the id passed to
        // saveAdvertisingId. The response is ignored and errors are only logged.
        DeviceRepositoryProvider.provideRepository(this.getAPI()).sendAdvertisingId(this.getDeviceParams()).subscribe(new Subscriber<UserDeviceResponse>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
            }

            public void onNext(UserDeviceResponse response) {
            }
        });
    }

    private API getAPI() {
        return RetrofitService.getInstance().createService(API.class);
    }

    private LinkedHashMap<String, String> getDeviceParams() {
        return DeviceUtils.getDeviceParams(this);
    }

}
