// Stand-in for the SuperAwesome SDK's video ad (tv.superawesome.sdk.publisher.SAVideoAd): static
// calls by placement id, as the SDK has them; a played video reports its end before it closes.
package tv.superawesome.sdk.publisher;

import android.content.Context;

public class SAVideoAd {

    private static final SAFullscreen ADS = new SAFullscreen("video", true);

    public SAVideoAd() {
    }

    public static void setListener(SAInterface listener) {
        ADS.listener = listener;
    }

    /**
     * Ignored; every video still closes right after its end.
     */
    public static void disableCloseAtEnd() {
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
