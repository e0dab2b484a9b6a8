/*
 * Notified when the limit passes: true from the task, false for non-positive limits.
 */
package com.ixtenix.inventory.navidad.core.display.stopwatch;

public interface StopWatchTimerCallback {
    void timeLimitReached(boolean startedByTimer);
}
