package com.longtailvideo.jwplayer.freewheel.ui;

import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IEvent;

/**
 * Listener for playback events from any Fw ad.
 */
public interface FwPlaybackListener {
    /**
     * Called when an ad is completed.
     */
    void onCompleted(IAdInstance iAdInstance);

    /**
     * Called when an ad is paused.
     */
    void onPaused(IAdInstance iAdInstance);

    /**
     * Called when the FW ad player has finished.
     */
    void onFinished();

    /**
     * Called when an ad is resumed.
     */
    void onResumed(IAdInstance iAdInstance);

    /**
     * Called when an ad is skipped.
     */
    void onSkipped(IAdInstance iAdInstance);

    /**
     * Called when an ad receives an error.
     */
    void onError(IAdInstance iAdInstance, IEvent iEvent);

    /**
     * Called when an ad is clicked.
     */
    void onClicked(IAdInstance iAdInstance);

    /**
     * Called when fullscreen is clicked.
     */
    void onFullscreenClicked();

    /**
     * Called when an ad playback starts.
     */
    void onStarted(IAdInstance iAdInstance);

    /**
     * Called when an ad is playing.
     */
    void onPlayingEvent(IAdInstance iAdInstance);
}
