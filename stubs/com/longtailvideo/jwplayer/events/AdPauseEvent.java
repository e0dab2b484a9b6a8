/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.events;

public class AdPauseEvent {
    private final com.longtailvideo.jwplayer.core.PlayerState oldState;

    public AdPauseEvent(com.longtailvideo.jwplayer.core.PlayerState oldState) {
        this.oldState = oldState;
    }

    public com.longtailvideo.jwplayer.core.PlayerState getOldState() {
        return oldState;
    }
}
