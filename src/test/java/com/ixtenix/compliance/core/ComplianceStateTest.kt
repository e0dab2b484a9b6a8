/*
 * Checks that a compliance update for the "DE" subject context posts an evaluation request, stores
 * the answer in the module's JSON file, fetches a newer vendor list, and leaves interest-based ads
 * blocked while the age gate is pending. One listener removes itself on its first state update,
 * while a recording listener must still see both "updated" and "ready". A new backend is started
 * with each test instance, the core and the main activity start before each test, and the backend
 * stops after it.
 */
package com.ixtenix.compliance.core

import backend.BackendServer
import com.ixtenix.compliance.api.ComplianceListener
import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason.APP_PROTECTED_MODE_ACTIVE
import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.felis.core.FelisCore
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComplianceStateTest {

    private val backend = BackendServer.start()

    @Before
    fun start() {
        startFelisCore { backend }
        startMainActivity()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun updateStatePostsTheStoredConfigAndTheAnswerSetsTheMode() {
        val compliance = FelisCore.compliance
        // The checks below read this controller's preferences and checker.
        assertTrue(compliance is ComplianceController)
        val listener = RecordingListener()
        // A listener that leaves on its first callback does not keep the later ones from theirs.
        compliance.addListener(object : ComplianceListener by RecordingListener() {
            // Delegation to a fresh RecordingListener supplies every other callback; only
            // onStateUpdated is replaced.
            override fun onStateUpdated() = compliance.removeListener(this)
        })
        compliance.addListener(listener)

        compliance.updateState(SubjectContext("DE"))
        // Nothing is read from the backend or the file until the recorder has seen "updated".
        waitUntil { "updated" in listener.calls }

        // Only an evaluation whose query carries hC=DE counts; first() throws if no such request
        // was made.
        val evaluation = backend.requests("/rest/compliance/v1/evaluate").first { it.query.contains("hC=DE") }
        assertEquals("POST", evaluation.method)
        assertTrue(evaluation.body.contains("\"age_gate\""))
        // Read once the update has finished. Both the stored config and the vendor list version
        // checked below come from this text.
        val stored = File(RuntimeEnvironment.getApplication().filesDir, "complianceModuleJson.data").readText()
        assertTrue(stored.contains("\"consent_tcf20\""))
        // The answer asks for a newer global vendor list than the bundled one, so it is fetched and stored.
        assertEquals("GET", backend.requests("/vendor-list.json").single().method)
        assertTrue(stored.contains("\"vendorListVersion\":2"))
        // The regulation comes from the backend's answer for the DE context.
        assertEquals("GDPR", compliance.preferences.getCurrentRegulation())
        // The mandatory age gate is still to be shown, so the app stays protected.
        assertEquals(
            ComplianceCheckResult(false, APP_PROTECTED_MODE_ACTIVE),
            compliance.checker.isInterestBasedAdvertisingAllowed("AdMob")
        )
        // Checked last, once the state and mode above are set.
        assertTrue("ready" in listener.calls)
    }
}
