/*
 * Checks that a native ad loads through the filling factory, writes its title into the view given
 * for it and reports its closing provider.
 */
package com.ixtenix.felis.inventory.nat

import android.widget.TextView
import backend.BackendServer
import com.ixtenix.felis.inventory.FillingProxyFactory
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.core.AdTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeInventoryImplTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun nativeAdFillsTheNamedViewsAndCloses() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        inventory.adProviderService?.addExternalSdkFactory(FillingProxyFactory(AdTypes.NATIVE))
        val native = inventory.nativeInventory

        var loaded = false
        native.load(onLoad = { loaded = true })
        waitUntil { loaded }
        val title = TextView(activity)
        var closedBy: String? = null
        // The title view is passed under the name NativeAdsTitleLabel, and the filling proxy
        // writes "Native" into the title view it gets. Only the first callback is used, keeping
        // the provider of the close.
        native.show({ provider, _ -> closedBy = provider }, {}, {}, mapOf("NativeAdsTitleLabel" to title))
        waitUntil { title.text == "Native" }

        // The proxy's closeAd reports closed, which reaches the first callback.
        native.close()
        waitUntil { closedBy != null }
        assertEquals("o7crosspromo", closedBy)
    }
}
