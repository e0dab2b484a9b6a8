/*
 * Checks that a rewarded ad filled by the registered factory closes with its reward.
 */
package com.ixtenix.felis.inventory.fullscreen.rewarded

import backend.BackendServer
import com.ixtenix.felis.inventory.FillingProxyFactory
import com.ixtenix.felis.inventory.showUntilClosed
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.api.core.AdTypes
import org.junit.After
import org.junit.Assert.assertEquals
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
        // The second element is the reward flag of the close. The filling proxy reports rewarded
        // before closed only when its factory's type is REWARDED, as it is here.
        assertEquals(true, showUntilClosed(inventory.rewarded!!).second)
    }
}
