/*
 * One tick of the frame loop run by FramePoller: while scheduled is true, it runs each listener
 * and then schedules itself for the next Choreographer frame, or 50 ms later on older platforms.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Build;
import android.view.Choreographer;

import java.util.HashSet;

final class FrameLoop extends Action {
    private FramePoller poller;

    FrameLoop(FramePoller poller) {
        this.poller = poller;
    }

    @Override
    public final void execute() {
        if (this.poller.scheduled) {
            // A copy is iterated so that listeners which change the set while they run do not
            // break the loop.
            for (DeferredTask listener : new HashSet<>(this.poller.listeners)) {
                listener.execute();
            }
            if (Build.VERSION.SDK_INT >= 16) {
                // One frame callback is made per loop and reused on every frame until the loop
                // stops.
                if (this.poller.frameCallback == null) {
                    this.poller.frameCallback = new Choreographer.FrameCallback() {
                        @Override
                        public final void doFrame(long j) {
                            FrameLoop.this.run();
                        }
                    };
                }
                Choreographer.getInstance().postFrameCallback(this.poller.frameCallback);
                return;
            }
            this.poller.handler.postDelayed(this, 50L);
            return;
        }
        // Clearing the callback marks the loop as ended, so scheduleFrameLoop may post a new
        // FrameLoop.
        this.poller.frameCallback = null;
    }
}
