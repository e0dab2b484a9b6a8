package com.ixtenix.inventory.navidad.adapters

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import backend.BackendServer
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.InventoryTestActivity
import com.ixtenix.felis.inventory.waitUntil

/**
 * The ad config entry of [sdkId]'s default implementation with the given placement, as the backend
 * sends it.
 */
fun adapterEntry(sdkId: String, placement: Map<String, Any>, factory: String = "DEFAULT", providerId: String = sdkId.lowercase()): Map<String, Any> =
    mapOf("aPI" to providerId, "sI" to sdkId, "fI" to factory, "iBA" to true, "p" to placement)

/** The shown text view under this group whose text starts with [prefix], if any. */
fun ViewGroup.findShownText(prefix: String): TextView? = (0 until childCount).map { getChildAt(it) }
    .firstNotNullOfOrNull { view ->
        (view as? TextView)?.takeIf { it.isShown && it.text.startsWith(prefix) } ?: (view as? ViewGroup)?.findShownText(prefix)
    }

/** Waits until the backend has been told of the ad event [eventId] of [provider]. */
fun BackendServer.waitForAdEvent(eventId: String, provider: String) = waitUntil {
    requests("/").any { it.query.orEmpty().contains("eId=$eventId") && it.query.orEmpty().contains("aP=$provider") }
}

/**
 * Shows the inventory's banner in a host as the game does, waits for the network's placeholder
 * (its text starting with [placeholder]), clicks it, sees the click reported to the backend as the
 * [provider]'s ad event and hides the banner.
 */
fun assertBannerShowsAndTakesClicks(server: BackendServer, activity: InventoryTestActivity, inventory: Inventory, placeholder: String, provider: String) {
    // the game's banner host holds a single frame for the ad views
    val host = FrameLayout(activity).apply { addView(FrameLayout(activity)) }
    activity.setContentView(ConstraintLayout(activity).apply {
        addView(host, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    })
    inventory.banner.show(host)
    waitUntil { host.findShownText(placeholder) != null }
    host.findShownText(placeholder)!!.performClick()
    server.waitForAdEvent("ad-clicked", provider)
    inventory.banner.hide()
    waitUntil { host.findShownText(placeholder) == null }
}
