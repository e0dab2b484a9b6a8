// Stand-in for the Audience Network SDK's rewarded video (com.facebook.ads.RewardedVideoAd): loads
// at once (from the bid it is given, for header bidding) and shows a plain placeholder over the
// activity, calling the listener (loaded, impression, completed, closed).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public final class RewardedVideoAdLoadConfigBuilder extends ConfigBuilder<RewardedVideoAdListener, RewardedVideoAdLoadConfigBuilder> {

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, bid);
        }
    }

    public static final class RewardedVideoLoadAdConfig extends LoadConfig<RewardedVideoAdListener> {

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, String bid) {
            super(listener, bid);
        }
    }

    public RewardedVideoAd(Context context, String placementId) {
        super(context, "Audience Network rewarded " + placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(config);
    }

    /**
     * Completion is reported right at display; the SDK reports it only after the video plays
     * through.
     */
    @Override
    void shown() {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
    }

    @Override
    void closed() {
        listener.onRewardedVideoClosed();
    }
}
