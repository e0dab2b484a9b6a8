// Stand-in for the Audience Network SDK's interstitial (com.facebook.ads.InterstitialAd): loads at
// once (from the bid it is given, for header bidding) and shows a plain placeholder over the
// activity, calling the listener (loaded, displayed, impression, dismissed).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public final class InterstitialAdLoadConfigBuilder extends ConfigBuilder<InterstitialAdListener, InterstitialAdLoadConfigBuilder> {

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener, bid);
        }
    }

    public static final class InterstitialLoadAdConfig extends LoadConfig<InterstitialAdListener> {

        InterstitialLoadAdConfig(InterstitialAdListener listener, String bid) {
            super(listener, bid);
        }
    }

    public InterstitialAd(Context context, String placementId) {
        super(context, "Audience Network " + placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load(config);
    }

    @Override
    void shown() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
    }

    /**
     * Runs a turn after display, unprompted; the SDK waits for the user to close.
     */
    @Override
    void closed() {
        listener.onInterstitialDismissed(this);
    }
}
