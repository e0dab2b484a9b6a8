/*
 * Decides at the start of onCreate whether the hosting activity must leave at once, either because
 * it was started as a new document or because it is not the task root, and then carries out that
 * exit. The activityIsFinishing flag set by onCreateStart drives the later hooks. While the flag
 * is true, onNewIntent, onConfigurationChanged and onDestroy route to the activity's
 * fragmentActivity methods and return true, so the caller skips its own handling. onCreateEnd runs
 * only for an activity that stayed, and resets the back stack and orientation when the activity is
 * recreated from saved state.
 */
package com.ixtenix.sabretooth

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import com.ixtenix.felis.activity.FelisFragmentActivity
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.util.logEventIfActive
import com.ixtenix.sabretooth.analytics.ActivityFinishEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActivityLauncher(
    private val activity: FelisFragmentActivity,
    private val analytics: Analytics,
    private val config: Config,
    private val globalScope: CoroutineScope
) {

    /**
     * Stays false for an activity that passed both checks; once it is set to true, nothing resets
     * it.
     */
    private var activityIsFinishing: Boolean = false

    private val isDocumentLaunchMode: Boolean
        get() = activity.intent.flags and FLAG_ACTIVITY_NEW_DOCUMENT != 0

    /**
     * Finishes the activity if it was launched in "document launch mode" or if it is not
     * on the root of the task.
     *
     * @return true if the activity is being finished.
     */
    fun onCreateStart(savedInstanceState: Bundle?): Boolean {
        // The document-mode check comes first, so an activity that is both in document mode and
        // not the task root is relaunched rather than only finished.
        when {
            isDocumentLaunchMode -> {
                launchStandardIntent(savedInstanceState)
                activityIsFinishing = true
            }
            activity.isTaskRoot.not() -> {
                finishNonRootActivity(savedInstanceState)
                activityIsFinishing = true
            }
            else -> return false
        }
        return true
    }

    private fun launchStandardIntent(savedInstanceState: Bundle?) {
        activity.fragmentActivityOnCreate(savedInstanceState)

        // The current task is removed before the launcher intent starts. SINGLE_TOP with CLEAR_TOP
        // lets that start reuse or clear an existing instance instead of stacking a new one, and
        // the zero transitions hide the swap.
        activity.finishAndRemoveTask()
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!
        launchIntent.addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(launchIntent)
        activity.overridePendingTransition(0, 0)

        logger().warn("Finishing activity because it is in document launch mode")

        globalScope.launch {
            // This event is tagged with the fixed value NEW_DOCUMENT instead of activity names.
            val analyticsEvent = ActivityFinishEvent("NEW_DOCUMENT", null)
            analytics.logEventIfActive(config, analyticsEvent)
        }
    }

    private fun finishNonRootActivity(savedInstanceState: Bundle?) {
        activity.fragmentActivityOnCreate(savedInstanceState)

        activity.finish()
        // The debug info is read after finish(). Below API 23 it is null, and the log then shows
        // 'null' for both names.
        val activityDebugInfo = getActivityDebugInfo()
        logger().warn("Finishing activity because it is not on the root of the task (baseActivity: '${activityDebugInfo?.first}', topActivity: '${activityDebugInfo?.second}')")

        globalScope.launch {
            val analyticsEvent = ActivityFinishEvent(
                baseActivity = activityDebugInfo?.first,
                topActivity = activityDebugInfo?.second
            )
            analytics.logEventIfActive(config, analyticsEvent)
        }
    }

    fun onCreateEnd(savedInstanceState: Bundle?) {
        // Activity is being recreated from a saved state
        if (savedInstanceState != null) {
            // Restarting the same activity class with SINGLE_TOP and CLEAR_TOP drops any
            // activities that sit above it in the task.
            clearBackStack()
            resetOrientation()
        }
    }

    private fun clearBackStack() {
        val intent = Intent(activity, activity::class.java)
        intent.flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
    }

    private fun resetOrientation() {
        // A null result, meaning no manifest entry matched, leaves the current orientation
        // untouched.
        getOrientationFromManifest()?.let {
            if (activity.requestedOrientation != it) {
                activity.requestedOrientation = it
            }
        }
    }

    private fun getOrientationFromManifest(): Int? {
        activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_ACTIVITIES).activities?.forEach {
            // The lookup matches on the runtime class, so a subclass such as MainActivity is found
            // only through its own manifest entry.
            if (it.name == activity::class.java.name) {
                return it.screenOrientation
            }
        }
        return null
    }

    /**
     * Returns class names of the base and top activity of the app's first task, for debugging.
     */
    @SuppressLint("NewApi")
    private fun getActivityDebugInfo(): Pair<String?, String?>? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null
        }

        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the app's first task is inspected; with no tasks the result is null rather than a
        // pair of nulls.
        val task = activityManager.appTasks
            .firstOrNull()
            ?.taskInfo
        return if (task == null) {
            null
        } else {
            Pair(task.baseActivity?.className, task.topActivity?.className)
        }
    }

    fun onNewIntent(intent: Intent?): Boolean {
        return if (activityIsFinishing) {
            activity.fragmentActivityOnNewIntent(intent)
            true
        } else false
    }

    fun onConfigurationChanged(newConfig: Configuration): Boolean {
        return if (activityIsFinishing) {
            activity.fragmentActivityOnConfigurationChanged(newConfig)
            true
        } else false
    }

    fun onDestroy(): Boolean {
        return if (activityIsFinishing) {
            activity.fragmentActivityOnDestroy()
            true
        } else false
    }
}
