/*
 * Watches screen orientation when a boolean resource enables it, logging changes and reporting
 * suspicious ones as non-fatal errors. onActivityCreated records the starting orientation and
 * checks it against an integer resource. onConfigurationChanged keeps that record current, and
 * onSetRequestedOrientation reports requests whose call stack passes through none of the listed
 * classes. Every step is skipped when disabled, and any exception is caught and only logged.
 */
package com.ixtenix.sabretooth

import android.app.Activity
import android.content.res.Configuration
import android.util.Log
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.funnetworks.util.Logger

private const val TAG = "OrientationDebugger"

class OrientationDebugger(private val activity: Activity) {

    private val isEnabled = activity.resources.getBoolean(R.bool.sab_orientation_debugger_enabled)
    private val expectedInitialOrientation =
        activity.resources.getInteger(R.integer.sab_orientation_debugger_expected_initial_orientation)
    /**
     * Last orientation seen, indexed by Configuration.orientation codes: 0 undefined, 1 portrait,
     * 2 landscape.
     */
    private var orientation = Orientation.UNDEFINED

    fun onActivityCreated() {
        if (!isEnabled) return
        try {
            orientation = Orientation.values()[activity.resources.configuration.orientation]

            // The expected value is compared by ordinal, so the resource holds the Configuration
            // code, for example 1 for portrait.
            if (orientation.ordinal != expectedInitialOrientation) {
                FelisErrorReporting.reportNonFatalError(Exception("Unexpected initial orientation $orientation"))
            }
            Logger.debug(TAG, "onCreate: orientation $orientation")
        } catch (e: Exception) {
            Logger.debug(TAG, "onCreate: failure", e)
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        if (!isEnabled) return
        try {
            val oldOrientation = orientation
            // A change is logged only when the orientation really differs, but the stored value is
            // updated either way.
            val newOrientation = Orientation.values()[newConfig.orientation]
            if (oldOrientation != newOrientation) {
                Logger.debug(TAG, "onConfigurationChanged: orientation $oldOrientation -> $newOrientation")
            }
            orientation = newOrientation
        } catch (e: Exception) {
            Logger.debug(TAG, "onConfigurationChanged: failure", e)
        }
    }

    fun onSetRequestedOrientation(requestedOrientation: Int) {
        if (!isEnabled) return
        try {
            // Shifts ActivityInfo codes to indices: -1 (unspecified) becomes 1 and 0 (landscape)
            // becomes 2. Out-of-range codes throw and are caught below.
            val orientationName = RequestedOrientation.values()[requestedOrientation + 2]
            val exception = Exception("Requested orientation change to $orientationName")
            // The new exception's stack trace records the callers of this method, and the check
            // below searches it for known class names.
            val stackTraceString = Log.getStackTraceString(exception)
            // check known valid changes
            if (!(stackTraceString.contains("com.ixtenix.funnetworks.webview.WebviewDialog") ||
                        stackTraceString.contains("com.ixtenix.funnetworks.webview.VideoEnabledWebChromeClient") ||
                        stackTraceString.contains("com.ixtenix.felis.videogallery.ui.VideoGalleryBaseFragment") ||
                        stackTraceString.contains("com.ixtenix.felis.videogallery.orientation.VideoGalleryOrientation") ||
                        stackTraceString.contains("com.longtailvideo.jwplayer.fullscreen.DefaultFullscreenHandler"))
            ) {
                FelisErrorReporting.reportNonFatalError(exception)
            }
            Logger.debug(TAG, "setRequestedOrientation: $orientationName")
        } catch (e: Exception) {
            Logger.debug(TAG, "setRequestedOrientation: failure", e)
        }
    }

    /**
     * The order matches the Configuration.ORIENTATION_* codes, which the ordinal lookups depend
     * on.
     */
    enum class Orientation {
        UNDEFINED,
        PORTRAIT,
        LANDSCAPE
    }

    /*
     * Keep in sync with android.content.pm.ActivityInfo#SCREEN_ORIENTATION_*.
     */
    enum class RequestedOrientation {
        UNSET,
        UNSPECIFIED,
        LANDSCAPE,
        PORTRAIT,
        USER,
        BEHIND,
        SENSOR,
        NOSENSOR,
        SENSOR_LANDSCAPE,
        SENSOR_PORTRAIT,
        REVERSE_LANDSCAPE,
        REVERSE_PORTRAIT,
        FULL_SENSOR,
        USER_LANDSCAPE,
        USER_PORTRAIT,
        FULL_USER,
        LOCKED
    }
}
