// Stand-in for the Smaato SDK's banner view (com.smaato.sdk.banner.widget.BannerView): a plain
// placeholder that loads at once and reports its impression.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smaato.sdk.banner.ad.BannerAdSize;

public class BannerView extends FrameLayout {

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }

    private EventListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * The size is ignored and every load succeeds here, while the SDK fetches an ad and can call
     * onAdFailedToLoad.
     */
    public void loadAd(String adSpaceId, BannerAdSize size) {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Smaato banner " + adSpaceId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        addView(placeholder);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded(this);
            listener.onAdImpression(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
