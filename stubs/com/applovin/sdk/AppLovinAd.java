// Stand-in for the AppLovin SDK's loaded ad (com.applovin.sdk.AppLovinAd).
package com.applovin.sdk;

public interface AppLovinAd {
}
