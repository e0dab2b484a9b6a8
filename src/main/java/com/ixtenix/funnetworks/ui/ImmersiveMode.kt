package com.ixtenix.funnetworks.ui

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class ImmersiveMode(
    private val activity: Activity,
    private val contentView: View
) {

    /**
     * On onCreate enable sticky immersive mode and register system ui visibility listener.
     */
    fun onCreate() {
        enableImmersiveMode(activity, contentView)
        registerSystemVisibilityListener()
    }

    /**
     * Before API 30 the system can bring the bars back on its own, so every visibility change
     * re-applies immersive mode; from API 30 no listener is set.
     */
    private fun registerSystemVisibilityListener() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity.window.decorView.setOnSystemUiVisibilityChangeListener {
                enableImmersiveMode(activity, contentView)
            }
        }
    }

    /**
     * Enables immersive mode.
     */
    fun onResume() {
        enableImmersiveMode(activity, contentView)
    }

    /**
     * @param hasFocus If activity still has window back focus.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus loss is ignored; immersive mode is re-applied only when focus comes back, since
        // dialogs or the shade may have shown the bars.
        if (hasFocus) {
            enableImmersiveMode(activity, contentView)
        }
    }

    companion object {
        /**
         * Use this method if you need to enable immersive mode later, after [onCreate] phase.
         *
         * @param activity Activity
         * @param contentView Activity Content View
         */
        @JvmStatic
        fun enableImmersiveMode(activity: Activity, contentView: View) {
            // Delegates to the Window overload, so both entry points behave the same.
            enableImmersiveMode(activity.window, contentView)
        }

        /**
         * Use this method if you need to enable immersive mode.
         *
         * @param window Activity Window
         * @param contentView Activity Content View
         */
        @JvmStatic
        fun enableImmersiveMode(window: Window, contentView: View) {
            // Content is laid out behind the system bars, so the views must handle insets
            // themselves or be drawn under the bars.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val windowInsetsController = WindowInsetsControllerCompat(window, contentView)
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            // Bars shown by a swipe stay transient and hide again without another call.
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
