/*
 * Presenter behind the bottom-bar screens. It forwards tab taps to the view, and on each onStart
 * it sends two signed requests through the device repository: one reports whether a VPN is active,
 * the other reports the current UTC offset. Both requests carry the view's device id under
 * udidLight. Their results and errors are ignored, and their subscriptions are handed to
 * BasePresenter through addSubscription.
 */
package com.telronor.app_s.userinterface.menu_new;

import android.text.format.DateUtils;

import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.models.repository.device.DeviceRepositoryProvider;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.userinterface.b.BasePresenter;
import com.telronor.app_s.utils.DeviceUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import rx.Subscriber;
import rx.Subscription;

public class MenuNewPresenter extends BasePresenter {

    private MenuNewView view;

    /**
     * api is the field inherited from BasePresenter; the repositories are built from it.
     */
    MenuNewPresenter(MenuNewView view, API api) {
        this.view = view;
        this.api = api;
    }

    public void init() {

    }

    /**
     * Runs on every activity start, so both reports repeat each time a tab screen becomes visible.
     */
    public void onStart() {
        detectVpn();
        getCheckTimezone();
    }

    public void onMenuItemClicked(int position, boolean wasSelected) {
        // wasSelected is true when the current tab is tapped again; that case opens nothing.
        if (!wasSelected) {
            view.openActivityWithDelay(position);
        }
    }

    private void detectVpn() {
        // The parameters are built in insertion order, and then ApiUtils.addRequestSign adds the
        // signature.
        final LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
                // Sent as "1" when DeviceUtils reports a VPN and "0" otherwise.
                put("vpn", DeviceUtils.isVpn() ? "1" : "0");
            }
        }, true);

        final Subscription subscription = DeviceRepositoryProvider.provideRepository(api)
                .createDetectVpn(params)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Object detectVpn) {

                    }
                });
        addSubscription(subscription);
    }

    private void getCheckTimezone() {
        final LinkedHashMap<String, String> params = ApiUtils.addRequestSign(new LinkedHashMap<String, String>() {
            {
                put("udidLight", view.getDeviceId_2());
                put("utc", getTimezone());
            }
        }, true);

        final Subscription subscription = DeviceRepositoryProvider.provideRepository(api)
                .getCheckTimezone(params)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Object checkTimezone) {

                    }
                });
        addSubscription(subscription);
    }

    private String getTimezone() {
        try {
            final TimeZone timezone = TimeZone.getDefault();
            final Date date = new Date();
            // getOffset at the current instant includes any daylight-saving shift in effect now.
            final int currentTimezoneOffset = timezone.getOffset(date.getTime());
            // milliseconds to hours of UTC offset
            double utcDouble = (double)currentTimezoneOffset / DateUtils.HOUR_IN_MILLIS;

            // Worked example: 19800000 ms / 3600000 gives "5.5", UTC gives "0.0", and -18000000
            // gives "-5.0".
            return String.valueOf(utcDouble);
        } catch (Exception e) {
        }
        // Any exception makes the utc parameter an empty string.
        return "";
    }


}
