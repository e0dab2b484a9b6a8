/*
 * Inspects installed packages through PackageManager, always on the injected dispatcher.
 * getInstalledApps lists launcher activities and keeps the ApplicationInfo of those whose package
 * name contains one of the configured filters. getBuildName reads a build identifier encoded as an
 * activity name. isAppInstalled turns any lookup failure into false.
 */
package com.ixtenix.felis.core.info

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.R
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.util.ChinaUtil
import com.ixtenix.felis.core.util.ThreadUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AndroidInstalledAppsProvider @Inject constructor(
    private val context: Context,
    private val applicationState: ApplicationState,
    @DefaultCoroutineDispatcher private val dispatcher: CoroutineDispatcher
) : InstalledAppsProvider {

    private fun createLauncherIntent(): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        return intent
    }

    /**
     * Substring match, not prefix. An empty list gives false, and an empty filter string matches
     * every name.
     */
    private fun String.containsAnyFromList(filters: List<String>): Boolean {
        return filters.any { filter ->
            this@containsAnyFromList.contains(filter)
        }
    }

    /**
     * Extra filters from resources, appended to the built-in lists.
     */
    private fun getApplicationIdFilters(): Array<String> =
            context.resources.getStringArray(R.array.felis_application_id_filters)

    /**
     * Finds the first activity whose name starts with the build prefix and returns the rest. For
     * example, "com.ixtenix.identify.build.xyz" gives "xyz". With no such activity, or no
     * activities at all, it returns "google". A missing package makes getPackageInfo throw, and
     * that exception reaches the caller.
     */
    override suspend fun getBuildName(packageName: String): String = withContext(dispatcher) {
        val packageManager = context.packageManager

        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        val activities = packageInfo.activities

        if (activities == null) {
            logger().error("Can't retrieve activities for '$packageName'")
        }

        val buildActivity = activities?.find { activity ->
            activity.name.startsWith(InstalledAppsFilters.buildPackagePrefix)
        }
        return@withContext buildActivity?.name
            ?.replace(InstalledAppsFilters.buildPackagePrefix, "") ?: "google"
    }

    override suspend fun getInstalledApps(extended: Boolean, suspend: Boolean): List<ApplicationInfo> =
        withContext(dispatcher) {
            // When suspend is true, the call blocks until applicationState reports the main
            // activity, and the wait time is logged.
            if (suspend) {
                ThreadUtils.logWaitingTime(
                        LogMarker.installedApps, "main activity") {
                    applicationState.waitForMainActivity()
                }
            }

            val packageManager = context.packageManager
            val resolveInfoList = packageManager.queryIntentActivities(
                    createLauncherIntent(), 0)
            // The extended list and the default list share their entries, so the extended one only
            // adds matches.
            val packageFilters = when {
                extended -> InstalledAppsFilters.tencentPackageFilters
                else -> InstalledAppsFilters.defaultPackageFilters
            } + getApplicationIdFilters()
            val isTencentBuild = ChinaUtil.isTencentBuild(context)
            // Gives one result per matching launcher activity, so a package with several launcher
            // activities appears several times.
            resolveInfoList.mapNotNull { info ->
                val activityInfo = info.activityInfo
                val activityPackageName = activityInfo.packageName
                if (activityPackageName.containsAnyFromList(packageFilters) ||
                    (isTencentBuild && ChinaUtil.isTencentApplicationClass(activityInfo.applicationInfo.name))) {
                    activityInfo.applicationInfo
                } else {
                    null
                }
            }
        }


    /**
     * Any Throwable from the lookup, including the not-found exception, is reported as not
     * installed.
     */
    override suspend fun isAppInstalled(packageName: String): Boolean = withContext(dispatcher) {
        try {
            val packageManager = context.packageManager
            packageManager.getPackageInfo(packageName, 1)
            true
        } catch (e: Throwable) {
            false
        }
    }

}
