/*
 * Told by StopWatchTimer that its limit ended; isTimerTask is false for non-positive limits.
 */
package com.ixtenix.inventory.renderer.view.impl.video.stopwatch;

public interface StopWatchTimerCallback {

    void timeLimitReached(StopWatchTimer timer, boolean isTimerTask, Runnable callback);
}
