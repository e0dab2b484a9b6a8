/*
 * Loads a native ad for the default_gamewall unit from a Vungle hb_waterfall entry and lays out
 * the game's title, description, icon and button in one box beside a separate media container. It
 * then shows the ad into those views. The test checks that the ad appears inside the media
 * container, that the details box is hidden, and that closing reports "vungle" as the provider.
 * The load must finish before show is called, and the close callback is polled because close
 * completes later.
 */
package com.ixtenix.inventory.navidad.adapters.vungle

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import com.ixtenix.inventory.navidad.adapters.findText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VungleNativeTest {

    /**
     * The waterfall entry is written as a raw map in the config's own keys, and the adapter's
     * appId and placement NATIVE-1 sit under "p".
     */
    private val server = startBackendWithAdUnit("default_gamewall", "hb_waterfall",
        mapOf("aPI" to "vungle", "sI" to "Vungle", "fI" to "DEFAULT", "iBA" to true, "p" to mapOf("appId" to "app", "placement" to "NATIVE-1")))

    @After
    fun stop() = server.stop()

    @Test
    fun nativeAdOfTheRegisteredProxyPlaysInTheMediaViewAndCloses() {
        val activity = startAppAt(server)
        val native = startInventoryWithAdConfig(activity).nativeInventory

        var loaded = false
        native.load(onLoad = { loaded = true })
        waitUntil { loaded }
        // the game's native ad layout: the texts, icon and button in a box beside the media view
        val details = LinearLayout(activity)
        // onEach adds the four detail views to the details box and still returns the map. MEDIA is
        // then added to the map only, so the media container is not a child of details and stays
        // visible when details is hidden.
        val views = mapOf(
            NativeAdPlaceholderViews.TITLE to TextView(activity), NativeAdPlaceholderViews.DESCRIPTION to TextView(activity),
            NativeAdPlaceholderViews.ICON to ImageView(activity), NativeAdPlaceholderViews.CTA to Button(activity)
        ).onEach { details.addView(it.value) } + (NativeAdPlaceholderViews.MEDIA to LinearLayout(activity))
        val media = views.getValue(NativeAdPlaceholderViews.MEDIA) as LinearLayout
        activity.setContentView(LinearLayout(activity).apply { addView(details); addView(media) })
        var closedBy: String? = null
        // The first callback stores the provider it is given, and the other two callbacks do
        // nothing here.
        native.show({ provider, _ -> closedBy = provider }, {}, {}, views)
        // the ad plays in the media view alone
        waitUntil { media.findText("Vungle", shown = false) != null }
        assertEquals(View.GONE, details.visibility)

        // The close is asynchronous, so closedBy is waited for rather than read at once.
        native.close()
        waitUntil { closedBy != null }
        assertEquals("vungle", closedBy)
    }
}
