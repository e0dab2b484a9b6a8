/*
 * Callbacks for video playback milestones and user actions: show, start, quartiles, pause, mute,
 * click, close and error.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.player.events;

public interface VideoEventTracker {
    void onVideoShown();

    void onVideoStarted();

    void onVideoFirstQuartile();

    void onVideoMidpoint();

    void onVideoThirdQuartile();

    void onVideoCompleted();

    void onVideoPaused();

    void onVideoResumed();

    void onVideoClicked();

    void onVideoClosed();

    void onVideoMuted();

    void onVideoUnMuted();

    void onVideoError();
}
