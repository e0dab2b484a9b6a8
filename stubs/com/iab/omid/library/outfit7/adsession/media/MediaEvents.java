/*
 * Stand-in for the IAB Open Measurement SDK (an ad measurement service, not served here): called members only.
 * Sessions keep their views and state so calls run in the order the SDK asks; nothing is measured or sent.
 */
package com.iab.omid.library.outfit7.adsession.media;

import com.iab.omid.library.outfit7.adsession.AdSession;

public final class MediaEvents {
    private MediaEvents() {
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("ad session is required");
        }
        return new MediaEvents();
    }

    public void start(float duration, float mediaPlayerVolume) {
    }

    public void firstQuartile() {
    }

    public void midpoint() {
    }

    public void thirdQuartile() {
    }

    public void complete() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void bufferStart() {
    }

    public void bufferFinish() {
    }

    public void skipped() {
    }

    public void volumeChange(float volume) {
    }

    public void adUserInteraction(InteractionType interactionType) {
    }
}
