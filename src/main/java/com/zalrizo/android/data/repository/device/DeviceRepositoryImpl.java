package com.zalrizo.android.data.repository.device;

import com.zalrizo.android.data.models.AppVersion;
import com.zalrizo.android.data.response.DeviceResponse;
import com.zalrizo.android.network.API;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each request runs on the io scheduler, and results arrive on the Android main thread.
 */
public class DeviceRepositoryImpl implements DeviceRepository {

    /**
     * This is null until setAPI runs. Calling either method before then throws
     * NullPointerException.
     */
    private API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<DeviceResponse> createOrUpdateDeviceObservable(LinkedHashMap<String, String> params) {
        return api.createOrUpdateDevice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AppVersion> checkAppVersion(LinkedHashMap<String, String> params) {
        return api.getAppVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
