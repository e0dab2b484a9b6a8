// Part of the Google Mobile Ads SDK stand-in (com.google.android.gms.ads.BaseAdView, the view of
// banner and MREC ads): loads at once and shows a plain placeholder of the ad size, calling its
// listener (loaded, impression when on screen, clicked and opened when tapped).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean impressionDue;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void loadAd(AdRequest request) {
        MobileAds.lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            // With no listener set, this stub shows nothing at all, while the real view still
            // loads and displays the ad.
            if (adListener == null) return;
            // A missing ad unit id or size gives a load failure here, whereas the real view throws
            // an IllegalStateException when loadAd is called.
            if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id or size"));
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Google ad " + adUnitId + " " + adSize + " " + request);
            placeholder.setBackgroundColor(Color.DKGRAY);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setOnClickListener(view -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            removeAllViews();
            addView(placeholder, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
            impressionDue = true;
            adListener.onAdLoaded();
            if (isAttachedToWindow()) reportImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (impressionDue && adListener != null) {
            impressionDue = false;
            adListener.onAdImpression();
        }
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
