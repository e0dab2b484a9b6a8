// Stand-in for the Smaato SDK's rewarded loader (com.smaato.sdk.rewarded.RewardedInterstitial):
// every request fills at once.
package com.smaato.sdk.rewarded;

import android.os.Handler;
import android.os.Looper;

public final class RewardedInterstitial {

    private RewardedInterstitial() {
    }

    /**
     * Never fails, unlike Smaato.
     */
    public static void loadAd(String adSpaceId, EventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new RewardedInterstitialAd(listener)));
    }
}
