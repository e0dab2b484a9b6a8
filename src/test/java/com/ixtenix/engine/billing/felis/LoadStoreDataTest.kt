/*
 * Loads store data in two ways and checks what each product's data carries: the price, currency,
 * introductory price and subscription state. The first way takes a comma-separated id list, the
 * second a JSON list whose entries have a type field.
 */
package com.ixtenix.engine.billing.felis

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadStoreDataTest : BillingHostTest() {

    @Test
    fun storeDataComesBackWithEachProductsPrices() {
        assertTrue(binding.isStoreAvailable())
        binding.startLoadingStoreData("coins_small,vip_subscription")
        await("store data") { storeData("coins_small") != null }
        val coins = storeData("coins_small")!!
        assertEquals("$0.99", coins.getString("formattedPrice"))
        // The numeric price is compared with a 0.001 tolerance and must agree with the formatted
        // "$0.99" above.
        assertEquals(0.99, coins.getDouble("price"), 0.001)
        assertEquals("USD", coins.getString("currencyId"))
        val vip = storeData("vip_subscription")!!
        assertEquals("$0.99", vip.getString("formattedIntroductoryPrice"))
        assertEquals(0.99, vip.getDouble("introductoryPrice"), 0.001)
        assertFalse(vip.getBoolean("subscribed"))

        // Each entry gives an id and a "t" field, not a plain id as in the first load.
        binding.startLoadingStoreDataWithType("""[{"id":"removeads","t":1}]""")
        await("store data by type") { storeData("removeads") != null }
        assertEquals("$2.99", storeData("removeads")!!.getString("formattedPrice"))
    }
}
