package com.ixtenix.inventory.navidad.adapters.adx

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdxNativeTest {

    private val server = startBackendWithAdUnit("default_gamewall", "hb_waterfall", adx("/native"))

    @After
    fun stop() = server.stop()

    @Test
    fun nativeAdFillsThePlaceholderViewsAndCloses() {
        val activity = startAppAt(server)
        val native = startInventoryWithAdConfig(activity).nativeInventory

        var loaded = false
        native.load(onLoad = { loaded = true })
        waitUntil { loaded }
        val title = TextView(activity)
        val cta = Button(activity)
        val media = LinearLayout(activity)
        val views = mapOf(
            NativeAdPlaceholderViews.TITLE to title, NativeAdPlaceholderViews.DESCRIPTION to TextView(activity),
            NativeAdPlaceholderViews.ICON to ImageView(activity), NativeAdPlaceholderViews.MEDIA to media,
            NativeAdPlaceholderViews.CTA to cta
        )
        var closedBy: String? = null
        native.show({ provider, _ -> closedBy = provider }, {}, {}, views)
        waitUntil { media.childCount == 1 }
        assertEquals("Google native ad", title.text.toString())
        assertEquals("Open", cta.text.toString())

        native.close()
        waitUntil { closedBy != null }
        assertEquals("adx", closedBy)
    }
}
