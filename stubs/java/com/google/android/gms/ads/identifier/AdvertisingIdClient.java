// Stand-in for the Play services advertising-id client: reads the id from a device setting; no Play services here.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {
    /** Settings.Secure names that hold the id and the limit-ad-tracking flag ("1"). */
    public static final String SETTING_ID = "advertising_id";
    public static final String SETTING_LIMIT = "limit_ad_tracking";

    public static class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /** The id put in the device setting; with none there is no provider, as without Play services. */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        String id = Settings.Secure.getString(context.getContentResolver(), SETTING_ID);
        if (id == null || id.isEmpty()) {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
        boolean limit = "1".equals(Settings.Secure.getString(context.getContentResolver(), SETTING_LIMIT));
        return new Info(id, limit);
    }
}
