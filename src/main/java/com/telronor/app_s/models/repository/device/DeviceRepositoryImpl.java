/*
 * Wraps each device call on the API in an Observable and leaves the results unchanged.
 * createOrUpdateDeviceObservable and sendAdvertisingId reach the same createOrUpdateDevice call,
 * so they differ only in the params the caller builds. setAPI must run first.
 */
package com.telronor.app_s.models.repository.device;

import com.telronor.app_s.models.data.AppVerData;
import com.telronor.app_s.models.data.configurations.ClientConfigurations;
import com.telronor.app_s.models.responses.UserDeviceResponse;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each request runs on the io scheduler, and results arrive on the Android main thread.
 */
public class DeviceRepositoryImpl implements DeviceRepository {

    /**
     * This is null until setAPI runs. Calling any method before then throws
     * NullPointerException.
     */
    private API api;

    /**
     * A later call replaces the API only for Observables built after it, because each method reads
     * api at the moment it is called.
     */
    @Override
    public void setAPI(API api) {
        this.api = api;
    }

    @Override
    public Observable<UserDeviceResponse> createOrUpdateDeviceObservable(LinkedHashMap<String, String> params) {
        return api.createOrUpdateDevice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AppVerData> checkAppVersion(LinkedHashMap<String, String> params) {
        return api.getAppVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ClientConfigurations> getClientConfigurations(LinkedHashMap<String, String> params) {
        return api.getClientConfigurations(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The response is emitted as a plain Object, so callers get no typed fields from it.
     */
    @Override
    public Observable<Object> createDetectVpn(LinkedHashMap<String, String> params) {
        return api.createDetectVpn(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like createDetectVpn, the result is untyped, and only its arrival or an error tells the
     * caller anything.
     */
    @Override
    public Observable<Object> getCheckTimezone(LinkedHashMap<String, String> params) {
        return api.getCheckTimezone(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This chain is identical to createOrUpdateDeviceObservable; the advertising id reaches the
     * server only if the caller has put it into params.
     */
    @Override
    public Observable<UserDeviceResponse> sendAdvertisingId(LinkedHashMap<String, String> params) {
        return api.createOrUpdateDevice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
