package com.ixtenix.felis.inventory

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.ixtenix.felis.core.applicationstate.MainAppActivity
import com.ixtenix.felis.core.pointFelisCoreAt
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.inventory.api.adapter.AdProviderProxy
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback
import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy
import com.ixtenix.inventory.api.adapter.MrecAdProviderProxy
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews
import com.ixtenix.inventory.api.adapter.NativeAdProviderProxy
import com.ixtenix.inventory.api.core.AdTypes
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app's activity in an inventory test: a lifecycle owner, as FelisInventory asks.
 */
class InventoryTestActivity : FragmentActivity(), MainAppActivity

/**
 * Starts the app as the platform does on a device online, points felis at the backend stand-in
 * and resumes an activity.
 */
fun startAppAt(server: BackendServer): InventoryTestActivity = startAppControllerAt(server).get()

/**
 * As [startAppAt], handing back the activity's controller to drive its lifecycle.
 */
fun startAppControllerAt(server: BackendServer): ActivityController<InventoryTestActivity> {
    // The active network gets the internet capability, so felis sees the device as online.
    val connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    // felis must point at the server before the activity starts felis up.
    pointFelisCoreAt(server)
    // setup drives the activity through create, start and resume.
    return Robolectric.buildActivity(InventoryTestActivity::class.java).setup()
}

/**
 * Starts the app with its inventory, which fetches the ad config of the backend stand-in.
 */
fun startInventoryWithAdConfig(activity: InventoryTestActivity): Inventory {
    val inventory = FelisInventory.getInstance(activity)
    // Reports a user who has not paid before waiting on the ad config.
    inventory.onPaidUserChanged(false)
    // The ad config is saved as adsConfig.json in filesDir, so the file appearing marks the fetch
    // as done.
    waitUntil { File(RuntimeEnvironment.getApplication().filesDir, "adsConfig.json").exists() }
    return inventory
}

/**
 * Turns the main looper, where navidad hands its results, until [condition] holds.
 */
fun waitUntil(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        // The condition is tested first, so one that holds returns even past the deadline;
        // otherwise the check throws "Timed out".
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        // idle runs what is posted to the main looper, and the sleep gives background threads time
        // between checks.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Loads [ad] as the game does, shows it (the show taken) and waits until it closes; hands back the
 * provider it closed through and whether the close rewards.
 */
fun showUntilClosed(ad: FullScreenInventory): Pair<String, Boolean> {
    var loaded = false
    ad.load(onLoad = { loaded = true })
    waitUntil { loaded }
    var closed: Pair<String, Boolean>? = null
    // show must return true, meaning the show was taken.
    assertTrue(ad.show(onClose = { provider, reward -> closed = provider to reward }))
    waitUntil { closed != null }
    return closed!!
}

/**
 * Puts the game's banner host in the activity: a frame holding the single frame the ad views go into.
 */
fun InventoryTestActivity.setBannerHost(): FrameLayout {
    // The ad views go into the inner frame, not the host; assertOfflineBannerShowsAndTakesClicks
    // reads it as the host's first child.
    val host = FrameLayout(this).apply { addView(FrameLayout(this@setBannerHost)) }
    setContentView(ConstraintLayout(this).apply {
        // The host's layout params are ConstraintLayout params, which the alignment check in
        // BannerImplTest casts to.
        addView(host, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    })
    return host
}

/**
 * Depth-first search for the first ImageView under this group, or null if there is none; the
 * offline banner is taken to be the only image.
 */
private fun ViewGroup.offlineBanner(): ImageView? = (0 until childCount).map { getChildAt(it) }
    .firstNotNullOfOrNull { it as? ImageView ?: (it as? ViewGroup)?.offlineBanner() }

/**
 * Shows [banner] in the game's banner host, waits for the offline banner's image in the host's
 * frame, clicks it (the click reaching onClick once), runs [whileShown] on the host, hides the
 * banner and waits for the image to go.
 */
fun assertOfflineBannerShowsAndTakesClicks(activity: InventoryTestActivity, banner: Banner, whileShown: (FrameLayout) -> Unit = {}) {
    val host = activity.setBannerHost()
    val inner = host.getChildAt(0) as ViewGroup
    var clicks = 0
    banner.show(host, onClick = { clicks++ })
    // isShown holds only while the view and all its ancestors are visible and attached.
    waitUntil { inner.offlineBanner()?.isShown == true }
    inner.offlineBanner()!!.performClick()
    // The click reaches onClick through the main looper, so it is awaited.
    waitUntil { clicks == 1 }

    whileShown(host)

    banner.hide()
    waitUntil { inner.offlineBanner() == null }
    // Still one click after hide, so hiding must not fire onClick.
    assertEquals(1, clicks)
}

/**
 * An app-side SDK factory (as the engine's cross-promotion is) whose proxies fill at once: full-page
 * ones report shown, rewarded for rewarded ads, and closed when shown; an MREC shows a view that
 * reports clicks; a native ad writes its title and reports closed when closed.
 */
class FillingProxyFactory(override val adType: AdTypes) : AdProviderProxyFactory {
    /**
     * An inner-class proxy increments this, so it counts loads across every proxy this factory
     * creates.
     */
    var loads = 0

    override val sdkId: String = "Outfit7"
    override val implementationId: String = "DEFAULT"
    override val isStaticIntegration: Boolean = true

    override fun create(placements: Map<String, String>, payload: Map<String, Any>, isIba: Boolean): AdProviderProxy =
        FillingProxy()

    /**
     * One proxy class serves full-page, MREC and native ads; adType alone decides whether a show
     * rewards.
     */
    private inner class FillingProxy :
        FullpageAdProviderProxy, MrecAdProviderProxy, NativeAdProviderProxy {
        private var callback: AdProviderProxyCallback? = null
        private var activity: Activity? = null

        override fun setup(activity: Activity) {}
        // The activity is kept for the MREC view, and the callback for later show, click and close
        // reports.
        override fun load(activity: Activity, callback: AdProviderProxyCallback) {
            this.activity = activity
            this.callback = callback
            loads++
            callback.adLoaded()
        }
        // The report order is shown, then rewarded (for rewarded ads only), then closed.
        override fun show(activity: Activity) {
            callback?.adShown()
            if (adType == AdTypes.REWARDED) callback?.adRewarded()
            callback?.adClosed()
        }
        // The MREC view reports its clicks through the callback saved by load.
        override fun show(): View = TextView(activity).apply {
            text = "MREC"
            setOnClickListener { callback?.adClicked() }
        }
        override fun show(activity: Activity, placeholderViews: NativeAdPlaceholderViews) {
            (placeholderViews.titleView as TextView).text = "Native"
            callback?.adShown()
        }
        override fun closeAd() {
            callback?.adClosed()
        }
        override fun clean() {}
    }
}
