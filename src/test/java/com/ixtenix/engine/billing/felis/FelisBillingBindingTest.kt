package com.ixtenix.engine.billing.felis

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.FelisBilling
import com.ixtenix.felis.billing.api.PurchaseUpdate
import com.ixtenix.felis.core.applicationstate.MainAppActivity
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The engine's billing calls, from the program's start (FelisBillingInitProvider -> FelisBilling ->
 * GoogleBillingCore) to the messages the engine gets. Billing's state outlives one test (felis
 * components are process singletons), so each test buys its own products and the paid-user test
 * runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class FelisBillingBindingTest {

    /** Hosts billing as the engine activity does: a main activity with felis navigation. */
    class HostActivity : FragmentActivity(), MainAppActivity {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            navigation.setupView(FrameLayout(this).also { setContentView(it) })
        }

        override fun onResume() {
            super.onResume()
            FelisBilling.onActivityResume(this, lifecycle)
        }
    }

    private class RecordingMessenger : EngineMessenger {
        val sent = CopyOnWriteArrayList<Pair<String, String>>()
        override fun engineLoaded() {}
        override fun sendMessage(methodName: String, data: String) {
            sent += methodName to data
        }

        override fun sendMessage(objectName: String, methodName: String, data: String) {
            sent += methodName to data
        }

        fun all(name: String) = sent.filter { it.first == name }.map { it.second }
    }

    private val messenger = RecordingMessenger()
    private val tracked = CopyOnWriteArrayList<Pair<String, Map<String, Any?>?>>()
    private val updates = CopyOnWriteArrayList<PurchaseUpdate>()
    private val updateListener = Billing.OnPurchaseUpdatedListener { updates += it }
    private lateinit var backend: BackendServer
    private lateinit var binding: FelisBillingBinding

    @Before
    fun startApp() {
        PlayStore.reset()
        backend = BackendServer.start()
        FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
            object : ServiceDiscoveryInternal.UrlOverrideDelegate {
                override val url: String get() = backend.baseUrl()
            }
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
        FelisBilling.addOnPurchaseUpdatedListener(updateListener)
    }

    @After
    fun stopBackend() {
        FelisBilling.removeOnPurchaseUpdatedListener(updateListener)
        backend.stop()
    }

    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what; engine got ${messenger.sent}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun storeData(id: String): JSONObject? = messenger.all("_OnStoreDataLoad").lastOrNull()?.let { json ->
        JSONArray(json).let { array -> (0 until array.length()).map { array.getJSONObject(it) } }.find { it.getString("id") == id }
    }

    @Test
    fun a_paidUserFollowsAPurchase() {
        assertFalse(binding.isPaidUser())
        binding.startLoadingStoreData("double_coins")
        await("store data") { storeData("double_coins") != null }

        PlayStore.setPurchase("double_coins", Purchase.PurchaseState.PURCHASED)
        binding.startBuying("double_coins")

        await("paid status") { messenger.all("_OnPaidUserStatusChanged").contains("true") }
        assertTrue(binding.isPaidUser())
    }

    @Test
    fun b_loadsStoreDataWithPrices() {
        binding.startLoadingStoreData("coins_small,vip_subscription")
        await("store data") { storeData("coins_small") != null }
        val coins = storeData("coins_small")!!
        assertEquals("$0.99", coins.getString("formattedPrice"))
        assertEquals(0.99, coins.getDouble("price"), 0.001)
        assertEquals("USD", coins.getString("currencyId"))
        val vip = storeData("vip_subscription")!!
        assertEquals("$0.99", vip.getString("formattedIntroductoryPrice"))
        assertEquals(0.99, vip.getDouble("introductoryPrice"), 0.001)
        assertFalse(vip.getBoolean("subscribed"))

        binding.startLoadingStoreDataWithType("""[{"id":"removeads","t":1}]""")
        await("typed store data") { storeData("removeads") != null }
        assertEquals("$2.99", storeData("removeads")!!.getString("formattedPrice"))
    }

    @Test
    fun c_purchaseCancelledThenBoughtAndVerified() {
        binding.startLoadingStoreData("coins_large,coins_pending")
        await("store data") { storeData("coins_large") != null }

        binding.startBuying("coins_large")
        await("buy fail") { messenger.all("_OnBuyFail").isNotEmpty() }
        assertEquals("CANCELED", JSONObject(messenger.all("_OnBuyFail").single()).getString("coins_large"))

        PlayStore.setPurchase("coins_large", Purchase.PurchaseState.PURCHASED)
        binding.startBuying("coins_large", "7", """{"level":3}""")
        await("buy complete") { messenger.all("_OnBuyComplete").isNotEmpty() }
        val complete = JSONObject(messenger.all("_OnBuyComplete").single())
        assertEquals("coins_large", complete.getString("id"))
        assertTrue(complete.getString("transactionId").startsWith("GPA."))
        assertEquals("USD", complete.getString("currencyId"))

        await("verified") { updates.any { it is PurchaseUpdate.Verified && it.product.id == "coins_large" } }
        val receipt = JSONObject(backend.requests("/rest/receipts/v2/users").single().body)
        assertEquals("coins_large", receipt.getString("productId"))
        assertEquals("7", receipt.getJSONObject("d").getString("t"))
        await("af_purchase") { tracked.any { it.first == "af_purchase" } }

        PlayStore.setPurchase("coins_pending", Purchase.PurchaseState.PENDING)
        binding.startBuying("coins_pending", null)
        await("buy pending") { messenger.all("_OnBuyPending").isNotEmpty() }
        assertEquals("coins_pending", JSONObject(messenger.all("_OnBuyPending").single()).getString("id"))
    }

    @Test
    fun d_confirmConsumesConsumablesAndAcknowledgesTheRest() {
        PlayStore.setPurchase("coins_medium", Purchase.PurchaseState.PURCHASED)
        PlayStore.setPurchase("unlock_levels", Purchase.PurchaseState.PURCHASED)
        binding.startLoadingStoreData("coins_medium,unlock_levels")
        await("owned purchases replayed") { messenger.all("_OnBuyComplete").size == 2 }

        binding.confirmPurchaseProcessed("coins_medium")
        binding.confirmPurchaseProcessed("unlock_levels", "receipt")

        await("consumed") { PlayStore.consumedTokens().any { it.contains("coins_medium") } }
        await("acknowledged") { PlayStore.acknowledgedTokens().any { it.contains("unlock_levels") } }
        await("confirmed updates") { updates.count { it is PurchaseUpdate.Confirmed } >= 2 }
    }

    @Test
    fun e_purchasesTheStoreNoLongerReportsExpire() {
        PlayStore.setPurchase("character_pack", Purchase.PurchaseState.PURCHASED)
        binding.startLoadingStoreData("character_pack")
        await("owned purchase replayed") { messenger.all("_OnBuyComplete").isNotEmpty() }
        assertTrue(storeData("character_pack")!!.getBoolean("subscribed"))

        PlayStore.removePurchase("character_pack")
        binding.startLoadingStoreData("character_pack")

        await("expired") { updates.any { it is PurchaseUpdate.Expired && it.product.id == "character_pack" } }
    }
}
