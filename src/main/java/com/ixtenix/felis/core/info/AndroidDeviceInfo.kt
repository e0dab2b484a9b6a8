/*
 * Reports device and screen facts through the DeviceInfo interface by reading Build constants,
 * display modes, resources and the package manager. Each property is read again on every access
 * and nothing is cached. The injected Context is wrapped in Lazy, so it is resolved only when
 * screenProperties or hasSystemFeature first needs it.
 */
package com.ixtenix.felis.core.info

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.view.Display
import com.ixtenix.felis.core.util.DisplayUtil
import dagger.Lazy
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlin.math.max

class AndroidDeviceInfo @Inject constructor(
        context: Lazy<Context>
) : DeviceInfo {

    private val contextLazy: Lazy<Context> = context

    /**
     * Uses the physical size of the display's current mode, which is the panel resolution and is
     * not affected by a lower rendering resolution.
     */
    private fun getModeMaxSide(display: Display): Int {
        val displayMode = display.mode
        return max(displayMode.physicalWidth, displayMode.physicalHeight)
    }

    /**
     * Real size is the area the app actually renders at, so it can be smaller than the mode size.
     */
    private fun getRealMaxSide(display: Display): Int {
        val point = Point()
        @Suppress("DEPRECATION")
        display.getRealSize(point)
        return max(point.x, point.y)
    }

    /**
     * Returns the ratio of physical to rendered size when the panel is larger. For example, mode
     * 2560 against real 1920 gives 2560/1920 ≈ 1.333. Equal or smaller mode sizes give 1.
     */
    override fun getApplicationUiScale(activity: Activity): Float {
        // Display.getMode needs API 23, so older systems report no scaling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return 1f

        val display = DisplayUtil.getDisplay(activity)
        val modeMaxSide = getModeMaxSide(display)
        val realMaxSide = getRealMaxSide(display)
        return if (modeMaxSide > realMaxSide) {
            modeMaxSide.toFloat() / realMaxSide.toFloat()
        } else {
            1f
        }
    }

    /**
     * The first supported ABI is the one the system prefers.
     */
    override val cpuAbi: String
        get() = Build.SUPPORTED_ABIS[0]

    override val model: String
        get() = Build.MODEL

    override val osSdk: Int
        get() = Build.VERSION.SDK_INT

    override val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * Swaps width and height in any orientation other than portrait, so the first argument is the
     * portrait width. For example, landscape 2400x1080 gives ScreenProperties(1080, 2400, ...).
     */
    override val screenProperties: ScreenProperties
        get() {
            val context = contextLazy.get()
            val displayMetrics = context.resources.displayMetrics
            val configuration = context.resources.configuration
            val layoutSize = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ScreenProperties(displayMetrics.widthPixels, displayMetrics.heightPixels,
                        layoutSize, displayMetrics.densityDpi)
            } else {
                ScreenProperties(displayMetrics.heightPixels, displayMetrics.widthPixels,
                        layoutSize, displayMetrics.densityDpi)
            }
        }

    /**
     * Offset from UTC in milliseconds at the current instant, including daylight saving. For
     * example, UTC+1 in winter gives 3600000.
     */
    override val timeZoneOffset: Int
        get() {
            val timeZone = TimeZone.getDefault()
            return timeZone.getOffset(Date().time)
        }

    override fun hasSystemFeature(feature: SystemFeature): Boolean {
        // The when is used as an expression, so it must be exhaustive, and each new SystemFeature
        // value needs a branch here.
        return when (feature) {
            SystemFeature.Gyroscope -> contextLazy.get().packageManager
                    .hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
        }
    }

}
