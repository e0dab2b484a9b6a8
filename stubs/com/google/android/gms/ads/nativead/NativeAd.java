// Stand-in for the Google Mobile Ads SDK's native ad (com.google.android.gms.ads.nativead.NativeAd):
// plain placeholder assets (headline, body, call to action, a solid icon); the view it is shown in
// reports its impression and clicks to the loader's listener.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    final AdListener adListener;
    private boolean destroyed;

    public NativeAd(String headline, String body, String callToAction, AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return new Image();
    }

    /**
     * Only sets a flag, unlike the SDK, which frees the ad; clicks then stop, impressions don't.
     */
    public void destroy() {
        destroyed = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(Color.rgb(66, 133, 244));
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
