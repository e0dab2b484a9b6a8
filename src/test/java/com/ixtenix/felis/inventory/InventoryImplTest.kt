/*
 * Checks that the inventory's transition rules come from the remote config served by a local
 * BackendServer, including a wildcard source.
 */
package com.ixtenix.felis.inventory

import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InventoryImplTest {

    /**
     * Each test instance starts its own server, and the server is stopped after each test.
     */
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun transitionsAreValidAsTheAppConfigListsThem() {
        val inventory = FelisInventory.getInstance(startAppAt(server))
        // the remote config lists "*" -> "shop" and "game" -> "menu"
        waitUntil { inventory.isTransitionValid("home", "shop") }
        // Checked only after the wait, once the config has arrived. The wildcard source matches
        // any source going to "shop", but the reversed pairs stay invalid.
        assertTrue(inventory.isTransitionValid("game", "menu"))
        assertFalse(inventory.isTransitionValid("shop", "home"))
        assertFalse(inventory.isTransitionValid("menu", "game"))
    }
}
