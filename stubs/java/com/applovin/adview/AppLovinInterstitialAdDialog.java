// Stand-in for the AppLovin ads SDK: an interstitial that shows nothing, as no ad is ever loaded.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    AppLovinInterstitialAdDialog() {
    }

    public void showAndRender(AppLovinAd ad) {
    }
}
