/*
 * Stand-in for the IAB Open Measurement SDK (an ad measurement service, not served here): called members only.
 * Sessions keep their views and state so calls run in the order the SDK asks; nothing is measured or sent.
 */
package com.iab.omid.library.outfit7.adsession;

public final class AdEvents {
    private final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("ad session is required");
        }
        return new AdEvents(adSession);
    }

    public void loaded() {
        if (!adSession.started) {
            throw new IllegalStateException("ad session not started");
        }
    }

    public void impressionOccurred() {
        if (!adSession.started) {
            throw new IllegalStateException("ad session not started");
        }
    }
}
