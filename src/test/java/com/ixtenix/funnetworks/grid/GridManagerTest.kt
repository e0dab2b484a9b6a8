/*
 * Runs GridManager against the local backend server. A forced grid check must fire the download
 * callback, store a lastGridDownload time in the GridManager prefs and leave the country from the
 * config with CountryManager. A check sent to an unreachable url must fire the error callback
 * instead. Each test starts the server before it builds the TestMainActivity, and @After clears
 * the url override and stops the server.
 */
package com.ixtenix.funnetworks.grid

import android.app.Activity
import com.ixtenix.felis.core.TestMainActivity
import android.content.Context
import backend.BackendServer
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.funnetworks.settle
import com.ixtenix.funnetworks.startBackendStandIn
import com.ixtenix.funnetworks.stopBackendStandIn
import com.ixtenix.funnetworks.util.CountryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GridManagerTest {
    private lateinit var server: BackendServer
    private lateinit var activity: Activity

    @Before
    fun start() {
        server = startBackendStandIn()
        activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
    }

    @After
    fun stop() = stopBackendStandIn(server)

    @Test
    fun takesTheRemoteConfigUpdateIntoItsPrefs() {
        val gridManager = GridManager(activity, 0)
        var downloaded = false
        gridManager.setOnGridDownloadedCallback { downloaded = true }

        gridManager.gridCheck(RefreshReason.DebugForce)
        // settle idles the main looper every 20 ms for up to 15 seconds and does not fail by
        // itself, so the assert below is what reports a callback that never came.
        settle { downloaded }

        assertTrue(downloaded)
        val prefs = activity.getSharedPreferences(GridManager.PREFS, Context.MODE_PRIVATE)
        // Zero is the default when the key is absent, so any positive value shows the download
        // stored its time.
        assertTrue(prefs.getLong("lastGridDownload", 0) > 0)
        // The stand-in's config gives the user's country as "uD": {"cC": "US"}.
        assertEquals("US", CountryManager.getGridCountryCode(activity))
    }

    @Test
    fun aFailedRefreshReachesTheErrorListener() {
        val gridManager = GridManager(activity, 0)
        var error: String? = null
        // A null message is turned into "", so the wait below still sees the callback as having
        // fired.
        gridManager.setOnGridErrorCallback { error = it ?: "" }
        // Nothing listens on port 1, so the refresh fails.
        FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
            object : ServiceDiscoveryInternal.UrlOverrideDelegate {
                override val url: String = "http://127.0.0.1:1"
            }

        // The override set just above replaces the server url from start() and sends this refresh
        // to port 1; stopBackendStandIn resets it to null afterwards.
        gridManager.gridCheck(RefreshReason.DebugForce)
        settle { error != null }

        assertNotNull(error)
    }
}
