// Stand-in for the AppLovin ads SDK: loads no ad; every load reports "no fill".
package com.applovin.sdk;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (listener != null) listener.failedToReceiveAd(NO_FILL);
    }
}
