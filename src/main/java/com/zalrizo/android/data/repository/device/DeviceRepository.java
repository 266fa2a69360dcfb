package com.zalrizo.android.data.repository.device;

import com.zalrizo.android.data.models.AppVersion;
import com.zalrizo.android.data.response.DeviceResponse;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;

import rx.Observable;

public interface DeviceRepository {
    /**
     * Call this before the other methods, because the implementation uses the API without a null
     * check.
     */
    void setAPI(API api);

    Observable<DeviceResponse> createOrUpdateDeviceObservable(LinkedHashMap<String, String> params);

    Observable<AppVersion> checkAppVersion(LinkedHashMap<String, String> params);
}
