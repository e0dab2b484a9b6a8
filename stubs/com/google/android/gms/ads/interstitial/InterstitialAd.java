// Stand-in for the Google Mobile Ads SDK's interstitial ad
// (com.google.android.gms.ads.interstitial.InterstitialAd): loads at once and shows a plain
// placeholder over the activity.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {

    private final String label;
    private FullScreenContentCallback callback;

    protected InterstitialAd(String label) {
        this.label = label;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        FullScreenPlaceholder.load(adUnitId, request, callback, new InterstitialAd("AdMob interstitial " + adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignored in this stub; the real ad is shown in immersive mode when this is set to true.
     */
    public void setImmersiveMode(boolean immersive) {
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void show(Activity activity) {
        FullScreenPlaceholder.show(activity, label, callback, null);
    }
}
