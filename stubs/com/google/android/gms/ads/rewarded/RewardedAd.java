// Stand-in for the Google Mobile Ads SDK's rewarded ad (com.google.android.gms.ads.rewarded.RewardedAd):
// loads at once and shows a plain placeholder over the activity, which rewards the user.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Hands loading and showing to FullScreenPlaceholder.
 */
public class RewardedAd {

    private final String label;
    private FullScreenContentCallback callback;

    private RewardedAd(String label) {
        this.label = label;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        FullScreenPlaceholder.load(adUnitId, request, callback, new RewardedAd("Rewarded ad " + adUnitId + " " + request));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignored here, unlike the Mobile Ads SDK, which applies immersive mode when the ad is shown.
     */
    public void setImmersiveMode(boolean immersive) {
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenPlaceholder.show(activity, label, callback, () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
