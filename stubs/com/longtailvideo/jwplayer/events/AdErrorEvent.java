/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.events;

public class AdErrorEvent {
    private final String tag;
    private final String message;

    public AdErrorEvent(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
