// Stand-in for the Audience Network SDK's banner view (com.facebook.ads.AdView): loads at once and
// shows a plain placeholder (naming the bid it renders, for a header-bidding banner), reporting the
// impression once on screen and clicks on it.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    public final class AdViewLoadConfigBuilder {
        private AdListener listener;
        private String bid;

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfigBuilder withBid(String bidPayload) {
            bid = bidPayload;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener, bid);
        }
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;
        final String bid;

        AdViewLoadConfig(AdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    private final String placementId;
    private String bidPayload;
    private AdListener listener;
    private boolean loaded;

    /**
     * The size is ignored here; Audience Network sizes the banner from it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
        this.placementId = placementId;
        this.bidPayload = bidPayload;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        if (config.bid != null) {
            bidPayload = config.bid;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText(bidPayload != null ? bidPayload : "Audience Network banner " + placementId);
            placeholder.setBackgroundColor(Color.DKGRAY);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setOnClickListener(v -> listener.onAdClicked(this));
            addView(placeholder);
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            // Logged on every attach here; Audience Network logs one impression when the ad is
            // seen on screen.
            listener.onLoggingImpression(this);
        }
    }

    public void destroy() {
        removeAllViews();
        loaded = false;
    }
}
