/*
 * Sets up DisplayObstructionsHelper on an activity, makes the activity visible, then registers one
 * observer on the helper and one on Felis core's displayObstructions before it asks for the
 * obstructions. After the main looper runs, the helper's JSON must report portrait with a zero top
 * inset. The helper's observer must get the same value getSafeArea returns, and Felis must have
 * received exactly one SafeArea with all four sides at zero.
 */
package com.ixtenix.funnetworks.ui.obstructions

import android.app.Activity
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.felis.legacy.DisplayObstructions
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DisplayObstructionsHelperTest {

    @Before
    fun startFelis() = startManifestProviders()

    @Test
    fun theEngineAndFelisGetTheObstructionsAndSafeAreaOnceTheWindowIsReady() {
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        // Support is enabled and the decor view is handed over while the activity is only created,
        // before start, resume and visible.
        DisplayObstructionsHelper.enableDisplayObstructionsSupport(activity)
        DisplayObstructionsHelper.onWindowFeaturesSetup(activity, activity.window.decorView)
        controller.start().resume().visible()

        var observed: DisplaySafeArea? = null
        // The helper holds observers weakly; this reference keeps it for the test.
        val observer = DisplayObstructionsHelper.Observer { observed = it }
        DisplayObstructionsHelper.registerSafeAreaObserver(observer)
        val felisSafeAreas = mutableListOf<DisplayObstructions.SafeArea>()
        FelisCoreComponent.getInstance().displayObstructions.registerSafeAreaObserver(
            object : DisplayObstructions.Observer {
                override fun onSafeAreaChanged(safeArea: DisplayObstructions.SafeArea) { felisSafeAreas.add(safeArea) }
            })
        // Both observers are registered before this call, so the safe area it produces reaches
        // each of them.
        DisplayObstructionsHelper.initDisplayObstructionsOnWindowInitialized(activity)
        ShadowLooper.idleMainLooper()

        val json = JSONObject(DisplayObstructionsHelper.getDisplayObstructionsInfoJson())
        assertEquals("portrait", json.getString("orientation"))
        assertEquals(0, json.getJSONObject("safeArea").getInt("top"))
        assertEquals(DisplayObstructionsHelper.getSafeArea(), observed)
        assertEquals(listOf(DisplayObstructions.SafeArea(0, 0, 0, 0)), felisSafeAreas)
    }
}
