// Stand-in for the Google Mobile Ads SDK's native ad view
// (com.google.android.gms.ads.nativead.NativeAdView): reports the impression of its ad when on
// screen and a click when an asset view is tapped; like the SDK's, setNativeAd takes the asset
// views registered before it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {

    private final List<View> assetViews = new ArrayList<>();
    private NativeAd nativeAd;
    private boolean impressionReported;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        impressionReported = false;
        for (View view : assetViews) registerClicks(view);
        if (isAttachedToWindow()) reportImpression();
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setIconView(View view) {
        assetViews.add(view);
    }

    public void setMediaView(MediaView view) {
        assetViews.add(view);
    }

    private void registerClicks(View view) {
        if (view == null) return;
        view.setOnClickListener(clicked -> {
            if (nativeAd != null && !nativeAd.isDestroyed() && nativeAd.adListener != null) {
                nativeAd.adListener.onAdClicked();
                nativeAd.adListener.onAdOpened();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (nativeAd != null && !impressionReported && nativeAd.adListener != null) {
            impressionReported = true;
            nativeAd.adListener.onAdImpression();
        }
    }
}
