/*
 * Process-wide singleton that runs registered DeferredTask listeners once per frame while the loop
 * is scheduled. Every change to listeners, scheduled and lifecycleCallback happens in actions
 * posted to a main-looper handler, so they run one after another on the main thread. start
 * registers the resume and pause hooks, and addListener can also start the loop. The scheduled
 * flag is the stop signal that FrameLoop reads, and a non-null frameCallback shows that a loop
 * still has a frame pending.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.HashSet;
import java.util.Set;

public final class FramePoller {
    private static FramePoller instance;
    /**
     * Non-null while a FrameLoop is running or waiting on its next frame; FrameLoop sets it and
     * clears it.
     */
    Choreographer.FrameCallback frameCallback;
    Handler handler = new Handler(Looper.getMainLooper());
    Set<DeferredTask> listeners = new HashSet<>();
    ActivityCallbacksAdapter lifecycleCallback;
    /**
     * Set when a loop starts and cleared on pause; FrameLoop stops on the first tick that finds it
     * false.
     */
    boolean scheduled;

    private FramePoller() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FramePoller getInstance() {
        if (instance == null) {
            instance = new FramePoller();
        }
        return instance;
    }

    public final void start() {
        this.handler.post(new Action() {
            @Override
            public final void execute() {
                // The null check makes repeated start calls register the lifecycle hooks only
                // once.
                if (FramePoller.this.lifecycleCallback == null) {
                    FramePoller.this.lifecycleCallback = new ActivityCallbacksAdapter() {
                        @Override
                        public final void onResumed(Activity activity) {
                            FramePoller.this.scheduleFrameLoop();
                        }

                        @Override
                        public final void onPaused(Activity activity) {
                            // Pausing only lowers the flag; the running loop sees it on its next
                            // tick and ends itself.
                            FramePoller.this.scheduled = false;
                        }
                    };
                    LifecycleRegistry.getInstance().register(FramePoller.this.lifecycleCallback);
                    FramePoller.this.scheduleFrameLoop();
                }
            }
        });
    }

    /**
     * Adding a task that is already present changes nothing, because listeners is a Set, but it
     * still tries to start the loop.
     */
    public final void addListener(DeferredTask deferredTask) {
        this.handler.post(new Action() {
            @Override
            public final void execute() {
                FramePoller.this.listeners.add(deferredTask);
                FramePoller.this.scheduleFrameLoop();
            }
        });
    }

    /**
     * Removal does not stop the loop; it keeps ticking with an empty set until a pause clears
     * scheduled.
     */
    public final void removeListener(DeferredTask deferredTask) {
        this.handler.post(new Action() {
            @Override
            public final void execute() {
                FramePoller.this.listeners.remove(deferredTask);
            }
        });
    }

    // Starts the frame loop if it is not running and there is at least one listener; a loop whose
    // frame callback is still pending from before a pause goes on instead of a second one starting.
    private void scheduleFrameLoop() {
        if (!this.scheduled && !new HashSet<>(this.listeners).isEmpty()) {
            this.scheduled = true;
            // If a callback is still pending from before a pause, that loop sees scheduled true
            // again and goes on, so posting here would start a second loop.
            if (this.frameCallback == null) {
                this.handler.post(new FrameLoop(this));
            }
        }
    }
}
