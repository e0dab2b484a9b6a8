/*
 * Returns the Display for an activity across API levels. On Android R and newer it uses the
 * activity's own display. If that is null, it reports a non-fatal error and falls back to the
 * default display, and older versions use the window manager's default display.
 */
package com.ixtenix.felis.core.util

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class DisplayUtil {
    companion object {
        @JvmStatic
        fun getDisplay(activity: Activity): Display {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display ?: run {
                    // A null display is recorded as a non-fatal before the fallback, so it shows
                    // in error reports without a crash.
                    FelisErrorReporting.reportNonFatalError(DisplayNotAvailable())
                    val displayManager: DisplayManager =
                        activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                    displayManager.getDisplay(Display.DEFAULT_DISPLAY)
                }
            } else {
                @Suppress("DEPRECATION") activity.windowManager.defaultDisplay
            }
        }
    }

    /**
     * Here it is only reported, not thrown.
     */
    class DisplayNotAvailable : Exception()
}
