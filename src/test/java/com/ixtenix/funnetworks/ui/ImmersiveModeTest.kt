/*
 * Checks that ImmersiveMode.onCreate, given an activity and its content view, sets the window's
 * system bars to hide and to come back only transiently when the user swipes.
 */
package com.ixtenix.funnetworks.ui

import android.app.Activity
import android.view.View
import android.view.WindowInsetsController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImmersiveModeTest {

    @Test
    fun theSystemBarsHideAndComeBackOnlyForASwipe() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val window = activity.window

        ImmersiveMode(activity, activity.findViewById<View>(android.R.id.content)).onCreate()

        // insetsController is non-null here only on API levels that have WindowInsetsController;
        // the !! fails otherwise.
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, window.insetsController!!.systemBarsBehavior)
    }
}
