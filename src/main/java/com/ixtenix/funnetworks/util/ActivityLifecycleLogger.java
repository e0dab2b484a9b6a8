/*
 * Each callback writes one debug line: the activity's simple class name and the step, e.g.
 * "GameActivity onResume". It writes the line under this class's tag and does nothing else.
 */
package com.ixtenix.funnetworks.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Logs each activity's lifecycle steps.
 */
public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ActivityLifecycleLogger.class.getSimpleName();

    /**
     * The tag holds no '%' and the format is a string, so Logger keeps the tag as given. Nothing
     * is written while Logger is disabled, and the line also goes to the log file while that file
     * is on.
     */
    private void log(Activity activity, String step) {
        Logger.debug(TAG, "%s %s", activity.getClass().getSimpleName(), step);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The step is named after the activity method this callback mirrors, which keeps it apart
        // from the other steps in the log.
        log(activity, "onSaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy");
    }
}
