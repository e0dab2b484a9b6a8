package com.ixtenix.felis.core.config

import android.content.pm.PackageManager
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.config.dto.InstalledAppData
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.logger.LogMarker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads info about installed apps on the device.
 *
 * Apps listed in the config are checked by their package name alias and
 * reported under that alias when they are installed.
 */
class InstalledAppsLoader @Inject constructor(
    private val installedAppsProvider: InstalledAppsProvider,
    @DefaultCoroutineDispatcher private val dispatcher: CoroutineDispatcher
) {

    private val logger = logger()

    /**
     * Loads installed apps together with their build names, followed by
     * the apps from [apps] that are installed.
     */
    suspend fun loadInstalledApps(apps: List<ExternalApp>): List<InstalledAppData> =
        withContext(dispatcher) {
            val result = ArrayList<InstalledAppData>()
            // Only installed apps reported by the provider for the argument true go into this
            // first pass; the config aliases are checked separately below.
            val installedAppsFromConfig = installedAppsProvider.getInstalledApps(true)
            val installedAppIds = installedAppsFromConfig.map {
                it.packageName
            }
            logger.debug(LogMarker.remoteConfig, "Installed apps: $installedAppIds")
            installedAppIds.forEach {
                try {
                    val buildName = installedAppsProvider.getBuildName(it)
                    result.add(InstalledAppData(id = it, buildName = buildName))
                } catch (e: PackageManager.NameNotFoundException) {
                    logger.warn(LogMarker.remoteConfig, "Can't retrieve build name from installed app: '$it'", e)
                }
            }
            // Config apps are appended after the installed ones, with a null build name, so an app
            // may appear twice under different ids.
            apps.forEach { app ->
                if (installedAppsProvider.isAppInstalled(app.packageNameAlias)) {
                    result.add(InstalledAppData(id = app.packageNameAlias, buildName = null))
                }
            }
            result
        }
}
