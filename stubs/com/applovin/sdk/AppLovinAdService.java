// Stand-in for the AppLovin SDK's ad service (com.applovin.sdk.AppLovinAdService), an ad
// service that is not rebuilt: every load fills at once on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        fill(listener);
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        fill(listener);
    }

    /**
     * Never calls failedToReceiveAd, unlike AppLovin.
     */
    private static void fill(AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(new AppLovinAd() {
        }));
    }
}
