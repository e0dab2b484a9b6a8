package com.ixtenix.felis.inventory.fullscreen.rewarded

import backend.BackendServer
import com.ixtenix.felis.inventory.FillingProxyFactory
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.core.AdTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyRewardedTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun rewardedClosesWithTheReward() {
        val inventory = startInventoryWithAdConfig(startAppAt(server))
        inventory.adProviderService?.addExternalSdkFactory(FillingProxyFactory(AdTypes.REWARDED))
        val rewarded = inventory.rewarded!!
        var loaded = false
        rewarded.load(onLoad = { loaded = true })
        waitUntil { loaded }

        var canReward: Boolean? = null
        assertTrue(rewarded.show(onClose = { _, reward -> canReward = reward }))
        waitUntil { canReward != null }
        assertEquals(true, canReward)
    }
}
