/*
 * Checks that starting the manifest providers builds the felis core component over the
 * application. The component reads its country code from the "cC" key in the app's "prefs"
 * preferences and shares one environment info with FelisCore.
 */
package com.ixtenix.felis.core

import android.content.Context
import com.ixtenix.felis.core.di.FelisCoreComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FelisCoreStartTest {

    @Test
    fun appStartBuildsFelisCoreOverTheAppsLegacyServices() {
        val app = RuntimeEnvironment.getApplication()
        startManifestProviders()
        // commit() writes before it returns, so the stored code is in place when the component is
        // fetched below.
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString("cC", "SI").commit()

        val component = FelisCoreComponent.getInstance()
        assertSame(app, component.application)
        assertEquals("SI", component.countryManager.countryCode)
        assertSame(component.environmentInfo, FelisCore.environmentInfo)
    }
}
