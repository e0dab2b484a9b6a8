// Stand-in for the Audience Network SDK's interstitial (com.facebook.ads.InterstitialAd): loads at
// once (from the bid it is given, for header bidding) and shows a plain placeholder over the
// activity, calling the listener (loaded, displayed, impression, dismissed).
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    public final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;
        private String bid;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public InterstitialAdLoadConfigBuilder withBid(String bidPayload) {
            bid = bidPayload;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener, bid);
        }
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;
        final String bid;

        InterstitialLoadAdConfig(InterstitialAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private String bid;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        bid = config.bid;
        main.post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Activity activity = (Activity) context;
        TextView placeholder = new TextView(activity);
        placeholder.setText(bid != null ? bid : "Audience Network " + placementId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(v -> listener.onAdClicked(this));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            main.post(() -> {
                content.removeView(placeholder);
                listener.onInterstitialDismissed(this);
            });
        });
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
