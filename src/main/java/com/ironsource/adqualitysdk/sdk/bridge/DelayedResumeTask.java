/*
 * Runs on ActivityTracker's main-thread handler 500 ms after a pause that no other lifecycle
 * callback followed, marking the owner so its next resume reports onResumed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class DelayedResumeTask extends Action {
    private ActivityTracker owner;
    private Activity activity;

    DelayedResumeTask(ActivityTracker owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        this.owner.pendingResume = true;
        if (this.owner.listener != null) {
            this.owner.listener.onForeground(this.activity);
        }

    }
}
