/*
 * Turns player callbacks into outgoing video events through one dispatcher and runs three
 * stop-watch timers that fire the quartile events. onVideoStarted creates the timers from the
 * duration. Pause and resume stop and resume the same timers, while completion, error, close and
 * cleanup stop and drop them, so a later resume touches nothing. timeLimitReached hands timer
 * callbacks to the UI thread of a weakly held activity.
 */
package com.ixtenix.inventory.renderer.view.impl.video;

import android.app.Activity;

import com.ixtenix.inventory.renderer.view.impl.video.method.VideoEvents;
import com.ixtenix.inventory.renderer.view.impl.video.method.outbound.VideoOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.view.impl.video.stopwatch.StopWatchTimer;
import com.ixtenix.inventory.renderer.view.impl.video.stopwatch.StopWatchTimerCallback;

import java.lang.ref.WeakReference;

/**
 * Reports what the video does as video events: the player's state changes, and the quartiles,
 * timed from the start against the video's duration and paused with it.
 */
class O7VideoPlayer implements StopWatchTimerCallback {
    private final VideoOutboundMethodDispatcher dispatcher;
    /**
     * Held weakly, so the player doesn't keep a finished activity alive; updateActivity replaces
     * it.
     */
    private WeakReference<Activity> activity;
    private StopWatchTimer firstQuartileTimer;
    private StopWatchTimer midpointTimer;
    private StopWatchTimer thirdQuartileTimer;
    /**
     * VIDEO_SHOWN goes out only on the first start of this instance; later starts send
     * VIDEO_STARTED alone.
     */
    private boolean shown;

    O7VideoPlayer(VideoOutboundMethodDispatcher dispatcher, Activity activity) {
        this.dispatcher = dispatcher;
        this.activity = new WeakReference<>(activity);
    }

    void updateActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    void onVideoStarted(long durationMillis) {
        dispatcher.dispatchMethod(VideoEvents.VIDEO_STARTED);
        if (!shown) {
            shown = true;
            dispatcher.dispatchMethod(VideoEvents.VIDEO_SHOWN);
        }
        // The old timers are stopped first so a restart doesn't fire the quartiles twice. With a
        // 20000 ms duration the marks are 5000, 10000 and 15000 ms. Integer division rounds down,
        // so 10 ms gives 2, 5 and 7.
        stopQuartiles();
        firstQuartileTimer = startQuartile(durationMillis / 4, VideoEvents.VIDEO_FIRST_QUARTILE);
        midpointTimer = startQuartile(durationMillis / 2, VideoEvents.VIDEO_MIDPOINT);
        thirdQuartileTimer = startQuartile(durationMillis * 3 / 4, VideoEvents.VIDEO_THIRD_QUARTILE);
    }

    private StopWatchTimer startQuartile(long atMillis, VideoEvents event) {
        StopWatchTimer timer = new StopWatchTimer(this, event.eventName);
        // Each timer gets this player as its StopWatchTimerCallback and the event's name as its
        // own name.
        timer.start(atMillis, true, () -> dispatcher.dispatchMethod(event));
        return timer;
    }

    @Override
    public void timeLimitReached(StopWatchTimer timer, boolean isTimerTask, Runnable callback) {
        Activity current = activity.get();
        if (callback == null) {
            return;
        }
        // Timer-task callbacks are posted to the activity's UI thread and are dropped once the
        // activity is gone; other callbacks run at once on the calling thread.
        if (isTimerTask && current != null) {
            current.runOnUiThread(callback);
        } else if (!isTimerTask) {
            callback.run();
        }
    }

    void onVideoCompleted() {
        stopQuartiles();
        dispatcher.dispatchMethod(VideoEvents.VIDEO_COMPLETED);
    }

    void onVideoPaused() {
        // The timers are stopped but kept, so onVideoResumed can resume them; before any start the
        // list is empty.
        for (StopWatchTimer timer : quartiles()) {
            timer.stop();
        }
        dispatcher.dispatchMethod(VideoEvents.VIDEO_PAUSED);
    }

    void onVideoResumed() {
        for (StopWatchTimer timer : quartiles()) {
            timer.resume();
        }
        dispatcher.dispatchMethod(VideoEvents.VIDEO_RESUMED);
    }

    void onVideoError() {
        stopQuartiles();
        dispatcher.dispatchMethod(VideoEvents.VIDEO_ERROR);
    }

    void onVideoClosed() {
        stopQuartiles();
        dispatcher.dispatchMethod(VideoEvents.VIDEO_CLOSED);
    }

    void onVideoClicked() {
        dispatcher.dispatchMethod(VideoEvents.VIDEO_CLICKED);
    }

    void onVideoMuted() {
        dispatcher.dispatchMethod(VideoEvents.VIDEO_MUTED);
    }

    void onVideoUnmuted() {
        dispatcher.dispatchMethod(VideoEvents.VIDEO_UNMUTED);
    }

    void onVideoCachingStarted() {
        dispatcher.dispatchMethod(VideoEvents.VIDEO_CACHING_STARTED);
    }

    void onVideoCachingStopped() {
        dispatcher.dispatchMethod(VideoEvents.VIDEO_CACHING_ENDED);
    }

    void onVideoPreloaded() {
        dispatcher.dispatchMethod(VideoEvents.VIDEO_PRELOADED);
    }

    void onVideoPlay() {
        dispatcher.dispatchMethod(VideoEvents.VIDEO_PLAY);
    }

    void onVideoViewOnTop() {
        dispatcher.dispatchMethod(VideoEvents.VIDEO_VIEW_ON_TOP);
    }

    void cleanup() {
        stopQuartiles();
    }

    private StopWatchTimer[] quartiles() {
        // The three timers are set and cleared together, so checking the first one is enough.
        if (firstQuartileTimer == null) {
            return new StopWatchTimer[0];
        }
        return new StopWatchTimer[]{firstQuartileTimer, midpointTimer, thirdQuartileTimer};
    }

    private void stopQuartiles() {
        for (StopWatchTimer timer : quartiles()) {
            timer.stop();
        }
        firstQuartileTimer = null;
        midpointTimer = null;
        thirdQuartileTimer = null;
    }
}
