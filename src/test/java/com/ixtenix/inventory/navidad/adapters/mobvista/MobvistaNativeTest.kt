package com.ixtenix.inventory.navidad.adapters.mobvista

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews
import com.ixtenix.inventory.navidad.adapters.adapterEntry
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import com.ixtenix.inventory.navidad.adapters.waitForAdEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobvistaNativeTest {

    private val server = startBackendWithAdUnit("default_gamewall", "waterfall",
        adapterEntry("Mobvista", mapOf("appId" to "mtg-app", "sign" to "sign", "placement" to "p5", "unitId" to "wall5")))

    @After
    fun stop() = server.stop()

    @Test
    fun gamewallNativeAdFillsTheViewsTakesClicksAndClosesThroughMintegral() {
        val activity = startAppAt(server)
        val native = startInventoryWithAdConfig(activity).nativeInventory

        var loaded = false
        native.load(onLoad = { loaded = true })
        waitUntil { loaded }
        val title = TextView(activity)
        val description = TextView(activity)
        val cta = Button(activity)
        val media = LinearLayout(activity)
        val views = mapOf(NativeAdPlaceholderViews.TITLE to title, NativeAdPlaceholderViews.DESCRIPTION to description,
            NativeAdPlaceholderViews.CTA to cta, NativeAdPlaceholderViews.MEDIA to media, NativeAdPlaceholderViews.ICON to ImageView(activity))
        var closedBy: String? = null
        native.show({ provider, _ -> closedBy = provider }, {}, {}, views)
        waitUntil { title.text.isNotEmpty() }
        assertEquals("Mintegral wall5", title.text)
        assertEquals(1, media.childCount)
        cta.performClick()
        server.waitForAdEvent("ad-clicked", "mobvista")

        native.close()
        waitUntil { closedBy != null }
        assertEquals("mobvista", closedBy)
    }
}
