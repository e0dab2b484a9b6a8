// Stand-in for the SuperAwesome SDK's interstitial ad (tv.superawesome.sdk.publisher.SAInterstitialAd):
// static calls by placement id, as the SDK has them.
package tv.superawesome.sdk.publisher;

import android.content.Context;

public class SAInterstitialAd {

    private static final SAFullscreen ADS = new SAFullscreen("interstitial", false);

    public SAInterstitialAd() {
    }

    public static void setListener(SAInterface listener) {
        ADS.listener = listener;
    }

    public static void enableBackButton() {
    }

    public static void load(int placementId, Context context) {
        ADS.load(placementId);
    }

    public static boolean hasAdAvailable(int placementId) {
        return ADS.hasAdAvailable(placementId);
    }

    public static void play(int placementId, Context context) {
        ADS.play(placementId, context);
    }
}
