/*
 * Declares the device calls: registering or updating the device, version and configuration checks,
 * VPN and timezone reports, and advertising id upload. Each takes request params as a
 * LinkedHashMap and returns an rx Observable.
 */
package com.telronor.app_s.models.repository.device;

import com.telronor.app_s.models.data.AppVerData;
import com.telronor.app_s.models.data.configurations.ClientConfigurations;
import com.telronor.app_s.models.responses.UserDeviceResponse;
import com.telronor.app_s.networking.API;

import java.util.LinkedHashMap;

import rx.Observable;

public interface DeviceRepository {
    /**
     * DeviceRepositoryProvider calls this on every provideRepository call, so one instance may
     * switch APIs between uses.
     */
    void setAPI(API api);

    Observable<UserDeviceResponse> createOrUpdateDeviceObservable(LinkedHashMap<String, String> params);

    Observable<AppVerData> checkAppVersion(LinkedHashMap<String, String> params);

    Observable<ClientConfigurations> getClientConfigurations(LinkedHashMap<String, String> params);

    Observable<Object> createDetectVpn(LinkedHashMap<String, String> params);

    Observable<Object> getCheckTimezone(LinkedHashMap<String, String> params);

    /**
     * Sends the device params, which carry the stored advertising id as "idfa", through the same
     * call as createOrUpdateDeviceObservable.
     */
    Observable<UserDeviceResponse> sendAdvertisingId(LinkedHashMap<String, String> params);
}
