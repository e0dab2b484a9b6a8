/*
 * Checks the compliance checker's verdicts under each regulation the evaluate response can name.
 * Each round writes a new evaluate.json into a fresh directory, restarts the server with
 * backend.responses pointing there, and runs a state update for a country. It then waits for the
 * listener's updated call before asking the checker, and the five rounds share one server field
 * that answer reassigns. The response body is the same in every round apart from aR, so differing
 * verdicts come from the regulation alone.
 */
package com.ixtenix.compliance.core

import backend.BackendServer
import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason.REMOTE_PROTECTED_MODE_ACTIVE
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason.SYSTEM_CONSENT_NOT_GIVEN
import com.ixtenix.compliance.api.data.SubjectContext
import com.ixtenix.felis.core.FelisCore
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComplianceCheckerTest {

    private var backend = BackendServer.start()

    @Before
    fun start() {
        // Passed as a lambda, so the URL override reads this field on each request and follows the
        // server that answer restarts.
        startFelisCore { backend }
        startMainActivity()
    }

    @After
    fun stop() = backend.stop()

    /** Has the backend answer the evaluation with [regulation], nothing left to collect, and updates the state. */
    private fun answer(regulation: String, country: String) {
        val responses = Files.createTempDirectory("responses")
        Files.createDirectories(responses.resolve("rest/compliance/v1"))
        Files.writeString(
            responses.resolve("rest/compliance/v1/evaluate.json"),
            """{"aR":"$regulation","sPC":[{"id":"age_gate","v":"1.9.3","s":false,"m":true,"sId":"age-gate"}],
               "cC":[{"id":"AGE_LIMIT_PASSED","eL":[{"id":"AGE","p":{"AGE_LIMIT":"16"}}]},{"id":"RATE_APP","pM":true}]}"""
        )
        // Stopped first and started again only after backend.responses points at the new
        // directory, so the next server starts with that property already set.
        backend.stop()
        System.setProperty("backend.responses", responses.toString())
        backend = BackendServer.start()
        val listener = RecordingListener()
        FelisCore.compliance.addListener(listener)
        FelisCore.compliance.updateState(SubjectContext(country))
        // The checker is asked only after this round's update, and the listener is removed
        // afterwards so listeners from earlier rounds do not pile up on the controller.
        waitUntil { "updated" in listener.calls }
        FelisCore.compliance.removeListener(listener)
        assertEquals(regulation, FelisCore.compliance.preferences.getCurrentRegulation())
    }

    @Test
    fun eachRegulationAnswersWithItsReason() {
        // A lambda rather than a value, so each assertion reads the checker FelisCore holds at
        // that moment.
        val checker = { FelisCore.compliance.checker }
        val allowed = ComplianceCheckResult(true)

        answer("GDPR", "DE")
        assertEquals(allowed, checker().isAppRatingAllowed(null))
        // No advertising id can be had here, so the system consent counts as not given.
        assertEquals(ComplianceCheckResult(false, SYSTEM_CONSENT_NOT_GIVEN), checker().isInterestBasedAdvertisingAllowed("AdMob"))
        // No age is given in this test, so the AGE_LIMIT of 16 in the response is not passed.
        assertEquals(ComplianceCheckResult(false, COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED), checker().isAgeLimitPassed())

        answer("LGPD", "BR")
        assertEquals(allowed, checker().isAppRatingAllowed(null))
        assertEquals(ComplianceCheckResult(false, SYSTEM_CONSENT_NOT_GIVEN), checker().isThirdPartyAnalyticsAllowed("Firebase"))
        // A vendor name the check does not treat like Firebase is refused with no fail reason at
        // all.
        assertEquals(ComplianceCheckResult(false), checker().isThirdPartyAnalyticsAllowed("SomeTracker"))

        answer("COPPA", "US")
        // The response matches the GDPR and LGPD rounds apart from aR, yet rating is refused here
        // with REMOTE_PROTECTED_MODE_ACTIVE.
        assertEquals(ComplianceCheckResult(false, REMOTE_PROTECTED_MODE_ACTIVE), checker().isAppRatingAllowed(null))

        answer("ROTW", "JP")
        assertEquals(allowed, checker().isAppRatingAllowed(null))
        assertEquals(ComplianceCheckResult(false, SYSTEM_CONSENT_NOT_GIVEN), checker().isInterestBasedAdvertisingAllowed("AdMob"))

        answer("CCPA", "CA")
        assertEquals(ComplianceCheckResult(false, REMOTE_PROTECTED_MODE_ACTIVE), checker().isAppRatingAllowed(null))
        assertEquals(ComplianceCheckResult(false, SYSTEM_CONSENT_NOT_GIVEN), checker().isInterestBasedAdvertisingAllowed("AdMob"))
        // The info map holds strings, so the opt-out flag is compared as the text true.
        assertEquals("true", checker().getVendorInfo("AdMob").infoMap["isSystemOptOut"])
    }
}
