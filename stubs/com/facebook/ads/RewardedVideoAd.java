// Stand-in for the Audience Network SDK's rewarded video (com.facebook.ads.RewardedVideoAd): loads
// at once (from the bid it is given, for header bidding) and shows a plain placeholder over the
// activity, calling the listener (loaded, impression, completed, closed).
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class RewardedVideoAd implements Ad {

    public final class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private String bid;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener adListener) {
            listener = adListener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withBid(String bidPayload) {
            bid = bidPayload;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, bid);
        }
    }

    public static final class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;
        final String bid;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private RewardedVideoAdListener listener;
    private String bid;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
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
        placeholder.setText(bid != null ? bid : "Audience Network rewarded " + placementId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(v -> listener.onAdClicked(this));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            main.post(() -> {
                content.removeView(placeholder);
                listener.onRewardedVideoClosed();
            });
        });
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
