/*
 * Starts felis core with a local backend and the main activity, then follows a failed advertising
 * id lookup through each layer. The loaded Google retriever returns null, the compliance
 * preferences hold no id, and the AdMob vendor info reports a system opt-out.
 */
package com.ixtenix.felis.advertisingid

import android.content.Context
import backend.BackendServer
import com.ixtenix.compliance.core.startFelisCore
import com.ixtenix.compliance.core.startMainActivity
import com.ixtenix.felis.advertisingid.google.GoogleAdvertisingIdRetriever
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.di.FelisCoreComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdvertisingIdTest {

    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Each test instance starts its own server, which stop() shuts down after the test.
     */
    private val backend = BackendServer.start()

    @Before
    fun start() {
        startFelisCore { backend }
        startMainActivity()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theRetrievalErrorIsHandledAndCompliancePreferencesGetNoId() {
        // Google Play services are not on this device, so the retrieval fails.
        val retriever = FelisCoreComponent.getInstance().loader.loadImplementation(AdvertisingIdRetriever::class.java)
        assertTrue(retriever is GoogleAdvertisingIdRetriever)
        // The type check above already shows the loader found an implementation, so the non-null
        // assertion cannot throw here.
        assertNull(runBlocking { retriever!!.retrieveInfo(app) })

        val preferences = FelisCore.compliance.preferences
        // Requiring the id still gives null, and nothing is left in advertisingIdInfo afterwards.
        assertNull(runBlocking { preferences.requireAdvertisingIdInfo() })
        assertNull(preferences.advertisingIdInfo)
        // Without an id the system consent counts as withheld.
        assertEquals("true", FelisCore.compliance.checker.getVendorInfo("AdMob").infoMap["isSystemOptOut"])
    }
}
