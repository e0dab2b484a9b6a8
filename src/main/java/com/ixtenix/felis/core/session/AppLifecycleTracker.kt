/*
 * startedActivities is the shared state: each start adds one and each stop removes one. Listeners
 * fire only when the count crosses between 0 and 1, and nothing is counted until register hooks
 * this tracker into the application.
 */
package com.ixtenix.felis.core.session

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.ixtenix.felis.core.util.addSynchronized
import com.ixtenix.felis.core.util.forEachSynchronized

/**
 * Follows the app's activities: the app is in the foreground while at least one of them is
 * started. Listeners hear when the last one stops and when the first one starts again.
 */
class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    interface AppStateListener {
        fun onTrackingPaused()
        fun onSceneChangeResumed()
    }

    private val listeners = mutableListOf<AppStateListener>()
    private var startedActivities = 0

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun addAppStateListener(listener: AppStateListener) {
        listeners.addSynchronized(listener)
    }

    fun isInForeground(): Boolean = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1) {
            listeners.forEachSynchronized { it.onSceneChangeResumed() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop with no counted start, such as one for an activity started before register, is
        // ignored so that the count never goes below 0.
        if (startedActivities == 0) return
        startedActivities--
        if (startedActivities == 0) {
            // Fires only when the last started activity stops. In the same example, A stopping
            // first leaves 1 and stays silent, and then B stopping fires onTrackingPaused.
            listeners.forEachSynchronized { it.onTrackingPaused() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
