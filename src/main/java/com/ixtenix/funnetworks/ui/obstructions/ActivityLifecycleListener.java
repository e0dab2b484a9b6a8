/*
 * Forwards only the resume and pause callbacks of an activity to DisplayObstructionsHelper,
 * passing the activity along; the other lifecycle callbacks do nothing.
 */
package com.ixtenix.funnetworks.ui.obstructions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the display listener registered only while an activity is resumed.
 */
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume here is matched by the pause below for the same activity, which keeps
        // registration and removal paired.
        DisplayObstructionsHelper.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DisplayObstructionsHelper.onActivityPause(activity);
    }

    /**
     * The remaining callbacks exist only because the interface requires them.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
