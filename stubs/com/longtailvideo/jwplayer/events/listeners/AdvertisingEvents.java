/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.*;

public interface AdvertisingEvents {
    interface OnAdPlayListener {
        void onAdPlay(AdPlayEvent event);
    }

    interface OnAdPauseListener {
        void onAdPause(AdPauseEvent event);
    }

    interface OnAdCompleteListener {
        void onAdComplete(AdCompleteEvent event);
    }

    interface OnAdImpressionListener {
        void onAdImpression(AdImpressionEvent event);
    }

    interface OnAdClickListener {
        void onAdClick(AdClickEvent event);
    }

    interface OnAdSkippedListener {
        void onAdSkipped(AdSkippedEvent event);
    }

    interface OnAdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
