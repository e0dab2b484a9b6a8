/*
 * Checks that reporting the paid state makes the inventory fetch its ad config from /rest/nC/v1
 * and save it to adsConfig.json. The query must carry nALV=3.2.6, and a paid_user flag must be
 * stored in its shared preferences. The test then stores the flag as paid and reports an unpaid
 * user again. It expects a new fetch, and that fetch brings the stored flag back to false.
 */
package com.ixtenix.inventory.navidad.o7.services

import android.content.Context
import backend.BackendServer
import com.ixtenix.felis.inventory.FelisInventory
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkUpdateServiceTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun adConfigIsFetchedSavedAndFetchedAgainWhenThePaidStateChanged() {
        val app = RuntimeEnvironment.getApplication()
        val inventory = FelisInventory.getInstance(startAppAt(server))
        assertTrue(inventory.available)

        // The first fetch starts here, and the wait needs both the request and the saved file.
        inventory.onPaidUserChanged(false)
        waitUntil { server.requests("/rest/nC/v1").isNotEmpty() && File(app.filesDir, "adsConfig.json").exists() }
        assertTrue(server.requests("/rest/nC/v1").first().query.contains("nALV=3.2.6"))

        // the last config was fetched for a paid user: an app config update fetches again (the
        // first fetches may still be saving their state, so the update is repeated until it does)
        val preferences = app.getSharedPreferences("com.ixtenix.inventory.navidad", Context.MODE_PRIVATE)
        // Waiting for the key means the first fetch has written its state before the test
        // overwrites it.
        waitUntil { preferences.contains("paid_user") }
        val fetches = server.requests("/rest/nC/v1").size
        var nextUpdate = 0L
        // At most once a second, the flag is forced to true and the change is reported again,
        // because a fetch still finishing can overwrite it. The loop ends once the request count
        // passes the count taken before, for example going from 1 to 2.
        waitUntil {
            if (System.currentTimeMillis() > nextUpdate) {
                preferences.edit().putBoolean("paid_user", true).commit()
                inventory.onPaidUserChanged(false)
                nextUpdate = System.currentTimeMillis() + 1_000
            }
            server.requests("/rest/nC/v1").size > fetches
        }
        // The new fetch stores the unpaid state, turning the forced true back to false.
        waitUntil { !preferences.getBoolean("paid_user", true) }
    }
}
