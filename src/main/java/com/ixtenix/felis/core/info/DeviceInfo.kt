/*
 * A read-only view of the device hardware and OS, plus two queries that take an argument: feature
 * support and an activity's UI scale.
 */
package com.ixtenix.felis.core.info

import android.app.Activity

interface DeviceInfo {
    val model: String

    val screenProperties: ScreenProperties

    val timeZoneOffset: Int

    val osSdk: Int

    val osVersion: String

    fun hasSystemFeature(feature: SystemFeature): Boolean

    /**
     * Returns UI scale factor used in application.
     */
    fun getApplicationUiScale(activity: Activity): Float

    val cpuAbi: String
}
