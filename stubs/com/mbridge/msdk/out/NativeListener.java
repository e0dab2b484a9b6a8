// Stand-in for the Mintegral SDK's native listener types (com.mbridge.msdk.out.NativeListener).
package com.mbridge.msdk.out;

import java.util.List;

/**
 * Both values are dropped here, while the SDK's Template keeps them.
 */
public class NativeListener {

    public static class Template {
        public Template(int id, int adNum) {
        }
    }

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }
}
