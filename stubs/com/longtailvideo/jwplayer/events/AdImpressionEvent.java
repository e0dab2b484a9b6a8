/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.events;

public class AdImpressionEvent {
    private final com.longtailvideo.jwplayer.media.ads.AdPosition adPosition;

    public AdImpressionEvent(com.longtailvideo.jwplayer.media.ads.AdPosition adPosition) {
        this.adPosition = adPosition;
    }

    public com.longtailvideo.jwplayer.media.ads.AdPosition getAdPosition() {
        return adPosition;
    }
}
