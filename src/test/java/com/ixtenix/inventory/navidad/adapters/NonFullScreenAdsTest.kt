/*
 * Runs every non-full-screen ad unit in a table through the inventory, against a backend whose ad
 * config gives each unit a waterfall holding only that row's network. Banner and mrec rows pass
 * when the network's own view class is shown inside the host, and the native row passes when the
 * ad fills the given placeholder views. The server is started from rows while the test class is
 * constructed, so the table and the ad config describe the same units. The test gives each row a
 * fresh host in one ConstraintLayout, runs the row's steps, then removes the host.
 */
package com.ixtenix.inventory.navidad.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.inmobi.ads.InMobiBanner
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView
import com.my.target.ads.MyTargetView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One network of the table: the ad unit whose waterfall holds it, and how the game shows that
 * unit through the inventory until the network's ad is in the game's views.
 */
class NonFullScreenRow(val adUnit: String, val entry: WaterfallEntry, val shows: (Inventory, Activity, ViewGroup) -> Unit)

@RunWith(RobolectricTestRunner::class)
class NonFullScreenAdsTest {

    /**
     * Each row waits until its ad is visible, then hides or closes the unit, so that no ad from it
     * is left showing when the next row starts.
     */
    private val rows = listOf(
        NonFullScreenRow("default_banner", WaterfallEntry("InMobi", mapOf("placement" to 1001L, "key" to "account"))) { inventory, _, host ->
            inventory.banner.show(host)
            waitUntil { host.find(InMobiBanner::class.java)?.isShown == true }
            inventory.banner.hide()
        },
        NonFullScreenRow("adjustable_banner", WaterfallEntry("Kidoz", mapOf("publisherId" to "5", "securityToken" to "token"))) { inventory, _, host ->
            var loaded = false
            // The adjustable banner and the mrec are shown only after onLoad has fired, while the
            // default and TV banners are shown directly.
            inventory.adjustableBanner.load(onLoad = { loaded = true })
            waitUntil { loaded }
            inventory.adjustableBanner.show(host)
            waitUntil { host.find(KidozBannerView::class.java)?.isShown == true }
            inventory.adjustableBanner.hide()
        },
        NonFullScreenRow("ttftv_banner", WaterfallEntry("MyTarget", mapOf("appid" to 103))) { inventory, _, host ->
            inventory.talkingTomAndFriendsTv.banner.show(host)
            waitUntil { host.find(MyTargetView::class.java)?.isShown == true }
            inventory.talkingTomAndFriendsTv.banner.hide()
        },
        NonFullScreenRow("ttftv_mrec", WaterfallEntry("SupersonicAds", mapOf("appId" to "app", "instanceId" to "3"), iba = false)) { inventory, _, host ->
            val mrec = inventory.talkingTomAndFriendsTv.mediumRectangle
            var loaded = false
            mrec.load(onLoad = { loaded = true })
            waitUntil { loaded }
            mrec.show(host)
            waitUntil { host.find(IronSourceBannerLayout::class.java)?.isShown == true }
            mrec.close()
        },
        NonFullScreenRow("default_gamewall", WaterfallEntry("MyTarget", mapOf("appid" to 104))) { inventory, activity, _ ->
            var loaded = false
            inventory.nativeInventory.load(onLoad = { loaded = true })
            waitUntil { loaded }
            val title = TextView(activity)
            val views = mapOf(
                NativeAdPlaceholderViews.TITLE to title, NativeAdPlaceholderViews.DESCRIPTION to TextView(activity),
                NativeAdPlaceholderViews.ICON to ImageView(activity), NativeAdPlaceholderViews.CTA to Button(activity),
                NativeAdPlaceholderViews.MEDIA to LinearLayout(activity)
            )
            var closedBy: String? = null
            inventory.nativeInventory.show({ provider, _ -> closedBy = provider }, {}, {}, views)
            // Waiting for this title text is how the test sees that the network's native ad was
            // bound to the placeholder views.
            waitUntil { title.text == "myTarget" }
            inventory.nativeInventory.close()
            // The close callback gets the provider id, which is "mytarget" because WaterfallEntry
            // defaults providerId to the lowercased sdk id.
            waitUntil { closedBy == "mytarget" }
        },
    )

    /**
     * associate keys the map by ad unit, so if two rows named the same unit, only the later row's
     * entry would reach the config.
     */
    private val server = startBackendWithAdUnits(rows.associate { it.adUnit to listOf(it.entry) })

    @After
    fun stop() = server.stop()

    /**
     * Depth-first search that returns the first view of the given class, checking this view and
     * then each child in order; it returns null if none matches.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    @Test
    fun bannersMrecAndNativeAdsShowThroughTheNetworksThatOfferThem() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        val root = ConstraintLayout(activity)
        activity.setContentView(root)
        for (row in rows) {
            // a banner host holds the one frame the banner goes into
            val host = FrameLayout(activity).apply { addView(FrameLayout(activity)) }
            root.addView(host, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            row.shows(inventory, activity, host)
            // Removing the host keeps the root at one host at a time, so each row starts with only
            // its own frames.
            root.removeView(host)
        }
    }
}
