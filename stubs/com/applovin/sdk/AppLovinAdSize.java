// Stand-in for the AppLovin SDK's ad sizes (com.applovin.sdk.AppLovinAdSize).
package com.applovin.sdk;

public final class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
