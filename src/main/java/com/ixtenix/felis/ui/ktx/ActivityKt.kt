/*
 * Extension functions on an Activity that switch the system bars through the window's insets
 * controller and close the soft keyboard.
 */
package com.ixtenix.felis.ui.ktx

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Hides the status and navigation bars; a swipe shows them for a while. */
internal fun Activity.hideSystemUi() {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Shows the status and navigation bars again; the swipe behaviour that hideSystemUi set on the
 * controller is left as it is.
 */
internal fun Activity.showSystemUi() {
    WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
}

internal fun Activity.hideKeyboard() {
    // The decor view stands in when nothing has focus, so there is always a window token to pass;
    // flags 0 asks for no extra hide conditions.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
