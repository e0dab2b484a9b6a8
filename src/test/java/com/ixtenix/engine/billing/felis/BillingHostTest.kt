package com.ixtenix.engine.billing.felis

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendServer
import com.android.billingclient.api.PlayStore
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.FelisBilling
import com.ixtenix.felis.billing.api.PurchaseUpdate
import com.ixtenix.felis.core.applicationstate.MainAppActivity
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as billing runs in it, from the program's start (the manifest's providers: felis core's,
 * then FelisBillingInitProvider -> FelisBilling -> GoogleBillingCore): a main activity with felis
 * navigation that forwards its resume to billing, the engine's billing binding on it, and the
 * backend stand-in behind felis core. The engine's messages are read from the messenger the binding
 * is given.
 */
abstract class BillingHostTest {

    /**
     * Marked MainAppActivity so felis core treats it as the app's main activity.
     */
    class HostActivity : FragmentActivity(), MainAppActivity {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Navigation is given its view in onCreate, before any resume hands the activity to
            // billing.
            navigation.setupView(FrameLayout(this).also { setContentView(it) })
        }

        override fun onResume() {
            super.onResume()
            // Runs on every resume, not only the first.
            FelisBilling.onActivityResume(this, lifecycle)
        }
    }

    private class RecordingMessenger : EngineMessenger {
        /**
         * Written on whatever thread billing sends from while the test thread reads it.
         */
        val sent = CopyOnWriteArrayList<Pair<String, String>>()
        override fun engineLoaded() {}
        override fun sendMessage(methodName: String, data: String) {
            sent += methodName to data
        }

        /**
         * objectName is dropped, so messages are told apart by method name alone.
         */
        override fun sendMessage(objectName: String, methodName: String, data: String) {
            sent += methodName to data
        }
    }

    private val messenger = RecordingMessenger()
    protected val tracked = CopyOnWriteArrayList<Pair<String, Map<String, Any?>?>>()
    protected val updates = CopyOnWriteArrayList<PurchaseUpdate>()
    private val updateListener = Billing.OnPurchaseUpdatedListener { updates += it }
    protected lateinit var backend: BackendServer
    protected lateinit var binding: FelisBillingBinding

    @Before
    fun startApp() {
        // A validated network, as WorkManager's network constraint asks on this SDK.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            },
        )
        // Providers start first, as in the program. WorkManager is initialized only if none of
        // them did, since initializing it twice throws.
        startManifestProviders()
        // WorkManager with its default configuration, as the application gives it on demand.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        }
        PlayStore.reset()
        backend = BackendServer.start()
        FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
            object : ServiceDiscoveryInternal.UrlOverrideDelegate {
                override val url: String get() = backend.baseUrl()
            }
        // The binding is built on the activity before setup(), so it observes the lifecycle from
        // creation on.
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        val analytics = object : ThirdPartyAnalyticsManager {
            override fun trackEvent(eventName: String, eventValues: Map<String, Any?>?) {
                tracked += eventName to eventValues
            }

            override fun trackRewardedVideoEvent() {}
        }
        binding = FelisBillingBinding(
            controller.get().lifecycle, controller.get(), MainScope(), FelisBilling, messenger, analytics,
        )
        controller.setup()
        // Added after setup, so purchase updates fired during start-up are not recorded.
        FelisBilling.addOnPurchaseUpdatedListener(updateListener)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** The payloads the engine got for one of its methods, oldest first. */
    protected fun messages(method: String) = messenger.sent.filter { it.first == method }.map { it.second }

    /** The last _OnStoreDataLoad entry for the product. */
    protected fun storeData(id: String): JSONObject? = messages("_OnStoreDataLoad").lastOrNull()?.let { json ->
        JSONArray(json).let { array -> (0 until array.length()).map { array.getJSONObject(it) } }
            .find { it.getString("id") == id }
    }

    /** Lets the main looper and billing's background work run until the condition holds. */
    protected fun await(what: String, condition: () -> Boolean) {
        // Twice the compliance helpers' 15 seconds, for billing's background work.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // The message lists everything the engine received, to show what did arrive.
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what; engine got ${messenger.sent}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
