/*
 * Helpers shared by the ad network adapter tests. They build ad config entries, find a network's
 * rendered view by the start of its text, and wait for the backend to record an ad event. They
 * also run a banner, an MREC or a native ad through load, show, click and close, as the game does.
 * Every step waits through waitUntil, so each helper returns only after its expected state has
 * been reached; the final asserts check the click count or the provider that closed the ad.
 */
package com.ixtenix.inventory.navidad.adapters

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendServer
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.InventoryTestActivity
import com.ixtenix.felis.inventory.mrec.MediumRectangle
import com.ixtenix.felis.inventory.nat.NativeInventory
import com.ixtenix.felis.inventory.setBannerHost
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews
import org.junit.Assert.assertEquals

/**
 * The ad config entry of [sdkId]'s default implementation with the given placement, as the backend
 * sends it.
 */
fun adapterEntry(sdkId: String, placement: Map<String, Any>, factory: String = "DEFAULT", providerId: String = sdkId.lowercase()): Map<String, Any> =
    mapOf("aPI" to providerId, "sI" to sdkId, "fI" to factory, "iBA" to true, "p" to placement)

/** The text view under this group whose text starts with [prefix], if any; only a shown one unless [shown] is false. */
fun ViewGroup.findText(prefix: String, shown: Boolean = true): TextView? = (0 until childCount).map { getChildAt(it) }
    .firstNotNullOfOrNull { view ->
        (view as? TextView)?.takeIf { (it.isShown || !shown) && it.text.startsWith(prefix) } ?: (view as? ViewGroup)?.findText(prefix, shown)
    }

/** Waits until the backend has been told of the ad event [eventId] of [provider]. */
fun BackendServer.waitForAdEvent(eventId: String, provider: String) = waitUntil {
    // An event counts only when a single request's query holds both eId=eventId and aP=provider,
    // so an event reported by another network does not end the wait.
    requests("/").any { it.query.orEmpty().contains("eId=$eventId") && it.query.orEmpty().contains("aP=$provider") }
}

/**
 * Shows the inventory's banner in a host as the game does, waits for the network's placeholder
 * (its text starting with [placeholder]), clicks it, sees the click reported to the backend as the
 * [provider]'s ad event and hides the banner, which takes the placeholder away.
 */
fun assertBannerShowsAndTakesClicks(server: BackendServer, activity: InventoryTestActivity, inventory: Inventory, placeholder: String, provider: String) {
    // setBannerHost gives the host view in the test activity where the banner is placed.
    val host = activity.setBannerHost()
    inventory.banner.show(host)
    // The network's view appears only after its ad has loaded, so the helper waits before looking
    // it up to click it.
    waitUntil { host.findText(placeholder) != null }
    host.findText(placeholder)!!.performClick()
    server.waitForAdEvent("ad-clicked", provider)
    inventory.banner.hide()
    // With shown set to false, hidden views are searched too. The wait therefore ends only when
    // the placeholder has been removed from the host, not merely hidden.
    waitUntil { host.findText(placeholder, shown = false) == null }
}

/**
 * Loads [mrec] as the game does, shows it in a container, waits for the network's view (its text
 * starting with [placeholder]), clicks it (the click reaching onClick once and the backend as the
 * [provider]'s ad event) and closes the MREC, which takes the view away. Where the network [refills] at
 * once, the clicked ad is swapped for a new one, which is awaited before the close.
 */
fun assertMrecShowsAndTakesClicks(server: BackendServer, activity: InventoryTestActivity, mrec: MediumRectangle, placeholder: String, provider: String, refills: Boolean = false) {
    // A new container is made the whole content, so the search finds only this MREC's views.
    val container = FrameLayout(activity)
    activity.setContentView(container)

    var loaded = false
    mrec.load(onLoad = { loaded = true })
    // show is called only after onLoad has fired.
    waitUntil { loaded }
    var clicks = 0
    mrec.show(container, onClick = { clicks++ })
    waitUntil { container.findText(placeholder) != null }
    // The clicked view is kept so that a refill can be told apart from it by identity.
    val clicked = container.findText(placeholder)!!
    clicked.performClick()
    waitUntil { clicks == 1 }
    server.waitForAdEvent("ad-clicked", provider)
    // The check uses identity (!==) because the refilled ad may carry the same placeholder text.
    if (refills) waitUntil { container.findText(placeholder).let { it != null && it !== clicked } }

    mrec.close()
    waitUntil { container.findText(placeholder, shown = false) == null }
    // Checked after the close, so a refill or a close must not trigger a second onClick.
    assertEquals(1, clicks)
}

/** The game's views for a native ad, as it hands them to the native inventory. */
class NativeAdViews(activity: Activity) {
    /**
     * title, cta and media are kept as fields for whileShown to check. The description and icon
     * views exist only in byName.
     */
    val title = TextView(activity)
    val cta = Button(activity)
    val media = LinearLayout(activity)
    val byName = mapOf(
        NativeAdPlaceholderViews.TITLE to title, NativeAdPlaceholderViews.DESCRIPTION to TextView(activity),
        NativeAdPlaceholderViews.ICON to ImageView(activity), NativeAdPlaceholderViews.MEDIA to media,
        NativeAdPlaceholderViews.CTA to cta
    )
}

/**
 * Loads [native] as the game does, shows it in the game's views, lets [whileShown] check them,
 * closes it and sees it closed by [provider].
 */
fun assertNativeAdShowsAndCloses(activity: Activity, native: NativeInventory, provider: String, whileShown: (NativeAdViews) -> Unit) {
    var loaded = false
    native.load(onLoad = { loaded = true })
    waitUntil { loaded }
    val views = NativeAdViews(activity)
    var closedBy: String? = null
    // The first callback receives the provider that closed the ad; the other two are ignored. The
    // views are handed over under their placeholder names.
    native.show({ adProvider, _ -> closedBy = adProvider }, {}, {}, views.byName)
    whileShown(views)

    native.close()
    // The close is reported asynchronously, so the helper waits for it before comparing the
    // provider.
    waitUntil { closedBy != null }
    assertEquals(provider, closedBy)
}
