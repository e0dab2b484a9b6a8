package com.ixtenix.felis.inventory

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.ixtenix.felis.core.applicationstate.MainAppActivity
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.inventory.api.adapter.AdProviderProxy
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback
import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy
import com.ixtenix.inventory.api.adapter.MrecAdProviderProxy
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews
import com.ixtenix.inventory.api.adapter.NativeAdProviderProxy
import com.ixtenix.inventory.api.core.AdTypes
import java.io.File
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
    val connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    startManifestProviders()
    val baseUrl = server.baseUrl()
    FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
        object : ServiceDiscoveryInternal.UrlOverrideDelegate {
            override val url: String = baseUrl
        }
    File(RuntimeEnvironment.getApplication().filesDir, ".uid").writeText("test-uid")
    return Robolectric.buildActivity(InventoryTestActivity::class.java).setup()
}

/**
 * Starts the app with its inventory, which fetches the ad config of the backend stand-in.
 */
fun startInventoryWithAdConfig(activity: InventoryTestActivity): Inventory {
    val inventory = FelisInventory.getInstance(activity)
    inventory.onPaidUserChanged(false)
    waitUntil { File(RuntimeEnvironment.getApplication().filesDir, "adsConfig.json").exists() }
    return inventory
}

/**
 * Turns the main looper, where navidad hands its results, until [condition] holds.
 */
fun waitUntil(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * An app-side SDK factory (as the engine's cross-promotion is) whose proxies fill at once: full-page
 * ones report shown, rewarded for rewarded ads, and closed when shown; an MREC shows a view that
 * reports clicks; a native ad writes its title and reports closed when closed.
 */
class FillingProxyFactory(override val adType: AdTypes) : AdProviderProxyFactory {
    var loads = 0

    override val sdkId: String = "Outfit7"
    override val implementationId: String = "DEFAULT"
    override val isStaticIntegration: Boolean = true

    override fun create(placements: Map<String, String>, payload: Map<String, Any>, isIba: Boolean): AdProviderProxy =
        FillingProxy()

    private inner class FillingProxy :
        FullpageAdProviderProxy, MrecAdProviderProxy, NativeAdProviderProxy {
        private var callback: AdProviderProxyCallback? = null
        private var activity: Activity? = null

        override fun setup(activity: Activity) {}
        override fun load(activity: Activity, callback: AdProviderProxyCallback) {
            this.activity = activity
            this.callback = callback
            loads++
            callback.adLoaded()
        }
        override fun show(activity: Activity) {
            callback?.adShown()
            if (adType == AdTypes.REWARDED) callback?.adRewarded()
            callback?.adClosed()
        }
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
