/*
 * Groups device details with app identity, locale, store and library data. uid may be null when
 * read directly, while waitForUid suspends and returns a non-null string.
 */
package com.ixtenix.felis.core.info

@Suppress("PropertyName")
interface EnvironmentInfo {
    val deviceInfo: DeviceInfo

    val internalStoragePath: String

    val appToken: String

    val appId: String

    val appVersionCode: Long

    val appVersionName: String

    val appLanguage: String

    val countryCode: String

    val localeCode: String

    val appStoreId: String

    val libraryVersion: String

    val appInstallerPackageName: String

    val platform: String

    val userAgentName: String

    val uid: String?

    suspend fun waitForUid(): String
}
