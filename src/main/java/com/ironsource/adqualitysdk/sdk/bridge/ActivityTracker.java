/*
 * Turns activity lifecycle callbacks into two listener events, using a 500 ms grace period after a
 * pause. A pause schedules a DelayedResumeTask on the main thread, and every other lifecycle
 * callback empties the handler's queue, cancelling it. If the task runs it sets pendingResume and
 * calls onForeground; the next onActivityResumed then clears the flag and calls onResumed, so
 * onResumed fires once per flag set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ActivityTracker {
    ForegroundListener listener;
    private Handler mainHandler;
    private ActivityCallbacks callbacks;
    /**
     * Set only by DelayedResumeTask, and left package-private so that task can write it.
     */
    boolean pendingResume = false;

    public ActivityTracker(ForegroundListener listener) {
        this.listener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        final ActivityTracker tracker = this;
        this.callbacks = new ActivityCallbacksAdapter() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                // removeCallbacksAndMessages(null) empties the whole handler, which only ever
                // holds the DelayedResumeTask posts made on pause.
                tracker.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                tracker.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                if (tracker.pendingResume) {
                    tracker.pendingResume = false;
                    if (tracker.listener != null) {
                        tracker.listener.onResumed(activity);
                    }
                }
                // Runs after the listener call, so a pause task queued before this resume is
                // dropped.
                tracker.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityPaused(Activity activity) {
                // Any further lifecycle event within 500 ms cancels this task.
                tracker.mainHandler.postDelayed(new DelayedResumeTask(tracker, activity), 500L);
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                tracker.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                tracker.mainHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                tracker.mainHandler.removeCallbacksAndMessages(null);
            }
        };
        // Registration happens in the constructor, so dispose must be called to stop receiving
        // callbacks.
        LifecycleRegistry.getInstance().register(this.callbacks);
    }

    public final void dispose() {
        this.mainHandler.removeCallbacksAndMessages(null);
        if (this.callbacks != null) {
            LifecycleRegistry.getInstance().unregister(this.callbacks);
            // Nulling the field makes a second dispose skip the unregister.
            this.callbacks = null;
        }
    }
}
