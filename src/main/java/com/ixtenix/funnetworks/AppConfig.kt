/*
 * Holds process-wide, mutable build and feature flags as static fields for Java callers, plus a
 * build type that is checked when assigned. The build type starts at -1, outside the accepted
 * values, and BUILD_VENDOR starts as the text mapped to UNKNOWN until something assigns it.
 */
package com.ixtenix.funnetworks

import androidx.annotation.IntDef
import com.ixtenix.felis.core.FelisCore
import kotlin.annotation.AnnotationRetention

object AppConfig {
    const val DEVEL = 0
    const val PROD = 1
    const val RELEASE = 2
    private const val UNKNOWN = -1
    private val buildTypeMap = mapOf(
        DEVEL to "devel",
        PROD to "prod",
        RELEASE to "release",
        UNKNOWN to "unknown"
    )

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(DEVEL, PROD, RELEASE)
    annotation class O7BuildType

    @JvmField
    var DEBUG = false
    @JvmField
    var BUILD_VENDOR = buildTypeMap.getValue(UNKNOWN)
    @JvmField
    var FIREBASE_ANALYTICS = true
    @JvmField
    var USES_GAMECENTER = false
    /**
     * Indicates if the current app is a service provider app.
     */
    @JvmField
    var O7_SERVICE_PROVIDER_APP = false
    @JvmStatic
    var remoteConfigId = ""
    /**
     * The library version the app reports to the backend (felis environment info).
     */
    @JvmStatic
    val libraryVersion: String
        get() = FelisCore.environmentInfo.libraryVersion
    @O7BuildType @JvmStatic
    var o7BuildType = -1
        set(@O7BuildType buildType) {
            // The accepted set is the map's keys minus UNKNOWN, so only 0, 1 or 2 are stored; -1
            // or 3 throws IllegalStateException and leaves the field unchanged.
            if (buildType in buildTypeMap.keys - UNKNOWN) {
                field = buildType
            } else {
                throw IllegalStateException("unexpected value for o7BuildType: $buildType")
            }
        }
}
