/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.events;

public class RelatedPlayEvent {
    private final boolean auto;

    public RelatedPlayEvent(boolean auto) {
        this.auto = auto;
    }

    public boolean getAuto() {
        return auto;
    }
}
