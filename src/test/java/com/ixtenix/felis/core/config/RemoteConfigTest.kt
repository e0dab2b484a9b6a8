/*
 * Holds two helpers shared with other config tests, plus a remote config test. One helper starts
 * felis core online with the main activity and the backend override; the other turns the main
 * looper until a condition holds. The test refreshes the config and expects these events in order,
 * a POST, the body cached and a last update time. It then stops the server and forces another
 * refresh, which must fail while the stored config stays.
 */
package com.ixtenix.felis.core.config

import android.content.Context
import android.os.Looper
import backend.BackendServer
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.core.config.domain.ConfigEvent
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.startManifestProviders
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts felis core online as the app starts it, main activity included, with the backend at the stand-in.
 */
internal fun startFelisCoreWith(backend: BackendServer) {
    // Internet access is granted before start-up, so start-up work that waits for the network can
    // run.
    goOnline()
    startManifestProviders()
    Robolectric.buildActivity(TestMainActivity::class.java).create()
    FelisCoreComponent.instance.serviceDiscovery.urlOverrideDelegate =
        object : ServiceDiscoveryInternal.UrlOverrideDelegate {
            // A getter, so every read gives the server's current base URL.
            override val url: String get() = backend.baseUrl()
        }
}

/** Turns the main looper until [condition] holds, as felis core's work hops to the main thread. */
internal fun awaitUntil(condition: () -> Boolean) {
    // Waits twenty seconds at most. Each pass runs the queued main-thread work, then sleeps 20 ms
    // so background work can post more.
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = BackendServer.start()
    /**
     * The response file with its baseUrl placeholder filled in, for comparison with the body felis
     * caches and returns.
     */
    private val served = File("stubs/backend/responses/rest/talkingFriends/v5.json").readText()
        .replace("{{baseUrl}}", backend.baseUrl())

    @Before
    fun start() = startFelisCoreWith(backend)

    @After
    fun stop() = backend.stop()

    @Test
    fun fetchesCachesAndNotifiesAndKeepsTheConfigWhenAFetchFails() {
        val config = FelisCore.config
        val events = mutableListOf<ConfigEvent>()
        config.events.observeForever { events += it }

        config.refresh()
        awaitUntil { ConfigEvent.Update in events }

        assertEquals(listOf(ConfigEvent.DownloadStarted, ConfigEvent.Update), events)
        assertEquals("POST", backend.requests("/rest/talkingFriends/v5").single().method)
        // The timestamp and the user's country come from the served body.
        assertEquals(1700000000000L, runBlocking { config.getTimeStamp() })
        assertEquals("US", runBlocking { config.getUser() }?.countryCode)
        val cached = context.filesDir.walk().filter { it.isFile && it.parentFile?.name == "storageCache" }
        assertTrue(cached.any { it.readText() == served })
        val prefs = context.getSharedPreferences("FelisRemoteConfigMetaData", Context.MODE_PRIVATE)
        assertTrue(prefs.getLong("lastUpdate", 0) > 0)

        // With the server gone, the forced refresh can only fail, and the checks after it show the
        // earlier timestamp and raw body are kept.
        backend.stop()
        config.refresh(RefreshReason.DebugForce)
        awaitUntil { events.any { it is ConfigEvent.UpdateFailed } }

        assertEquals(1700000000000L, runBlocking { config.getTimeStamp() })
        assertEquals(served, runBlocking { config.getRawData() })
    }
}
