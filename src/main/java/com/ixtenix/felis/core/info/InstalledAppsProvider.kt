package com.ixtenix.felis.core.info

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import kotlin.jvm.Throws

/**
 * Queries the package manager for installed applications.
 */
interface InstalledAppsProvider {

    /**
     * Returns `true` if the app with the given package id is installed.
     */
    suspend fun isAppInstalled(id: String): Boolean

    /**
     * Returns the list of installed Android apps.
     */
    suspend fun getInstalledApps(
        extended: Boolean = false,
        `suspend`: Boolean = true
    ): List<ApplicationInfo>

    /**
     * @throws [PackageManager.NameNotFoundException]
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun getBuildName(id: String): String
}
