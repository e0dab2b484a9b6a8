/*
 * Checks that launching the in-app review from a started activity calls the callback's launch and
 * then its finish, in that order.
 */
package com.ixtenix.felis.inappreview

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FelisInAppReviewTest {

    @Test
    fun launchReachesTheReviewFlowAndItsResultComesBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()

        FelisInAppReview.launch(activity, object : InAppReviewCallback {
            override fun onInAppReviewLaunch() {
                calls += "launch"
            }

            override fun onInAppReviewFinish() {
                calls += "finish"
            }
        })
        // Runs what is queued on the main looper, where the callbacks arrive, before the order of
        // calls is compared.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("launch", "finish"), calls)
    }
}
