// Stand-in for the Smaato SDK's loaded rewarded ad (com.smaato.sdk.rewarded.RewardedInterstitialAd):
// playing it calls the listener (started, reward, closed) at once; it is given no activity to draw on.
package com.smaato.sdk.rewarded;

import android.os.Handler;
import android.os.Looper;

public class RewardedInterstitialAd {

    private final EventListener listener;

    RewardedInterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Always rewards; Smaato rewards only completed views.
     */
    public void showAd() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onAdStarted(this);
            listener.onAdReward(this);
            main.post(() -> listener.onAdClosed(this));
        });
    }
}
