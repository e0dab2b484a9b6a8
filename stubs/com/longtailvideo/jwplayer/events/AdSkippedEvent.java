/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.events;

public class AdSkippedEvent {
    private final String tag;

    public AdSkippedEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
