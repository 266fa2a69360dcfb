// Stand-in for the AppLovin ads SDK: an ad (none is ever loaded here).
package com.applovin.sdk;

public interface AppLovinAd {
}
