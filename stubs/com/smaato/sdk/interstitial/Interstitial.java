// Stand-in for the Smaato SDK's interstitial loader (com.smaato.sdk.interstitial.Interstitial):
// every request fills at once.
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

public final class Interstitial {

    private Interstitial() {
    }

    /**
     * Never fails, unlike Smaato.
     */
    public static void loadAd(String adSpaceId, EventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new InterstitialAd(adSpaceId, listener)));
    }
}
