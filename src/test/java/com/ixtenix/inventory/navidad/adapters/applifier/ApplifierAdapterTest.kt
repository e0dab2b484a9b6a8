package com.ixtenix.inventory.navidad.adapters.applifier

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.WaterfallEntry
import com.ixtenix.inventory.navidad.adapters.startBackendWithWaterfalls
import com.unity3d.ads.metadata.MetaData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplifierAdapterTest {

    private val placement = mapOf("appId" to "1234", "placement" to "video")
    private val server = startBackendWithWaterfalls(WaterfallEntry("Applifier", placement), WaterfallEntry("Applifier", placement))

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialAndRewardedLoadAndShowThroughUnityAds() {
        val inventory = startInventoryWithAdConfig(startAppAt(server))

        val interstitial = inventory.interstitial!!
        var loaded = false
        interstitial.load(onLoad = { loaded = true })
        waitUntil { loaded }
        var closedBy: String? = null
        assertTrue(interstitial.show(onClose = { provider, _ -> closedBy = provider }))
        waitUntil { closedBy != null }
        assertEquals("applifier", closedBy)

        val rewarded = inventory.rewarded!!
        var rewardedLoaded = false
        rewarded.load(onLoad = { rewardedLoaded = true })
        waitUntil { rewardedLoaded }
        var reward: Boolean? = null
        assertTrue(rewarded.show(onClose = { _, completed -> reward = completed }))
        waitUntil { reward != null }
        assertEquals(true, reward)

        // iba is allowed in the config, so the SDK is told the user is not non-behavioural
        assertEquals(false, MetaData.COMMITTED["user.nonbehavioral"])
    }
}
