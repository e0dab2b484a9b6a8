/*
 * Answers the checker's questions under COPPA by mapping each one to a ComplianceChecks key and
 * handing it to createResultForCheck; the class is open so it can be subclassed. Consent-dependent
 * checks add checkSystemConsent plus an app consent that is simply the absence of the stored
 * opt-out flag. Vendor-specific answers cover only Firebase and AppsFlyer. The AppsFlyer sharing
 * filter is built from the SAN gate flags of the vendor-initialisation check.
 */
package com.ixtenix.compliance.core.checker.regulation

import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.core.checker.BaseComplianceChecker
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

open class CoppaComplianceChecker(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory
) : BaseComplianceChecker(systemDataProvider, persistenceDataController, sharedPreferencesData, factory) {

    /**
     * A failing consented vendor-initialisation check yields the sanGateIds of that check's flags
     * joined by ", ", or an empty string when the check or its flags are missing; a passing check
     * yields null.
     */
    override fun assembleAppsFlyerSharingFilter(): String? {
        return if(!isSanGateAllowed().value) {
            val sanGateFlags = ArrayList<String>()
            getComplianceCheck(ComplianceChecks.VENDOR_INITIALISATION)?.sanGateFlags?.forEach {
                sanGateFlags.add(it.sanGateId)
            }
            return sanGateFlags.joinToString()
        } else {
            null
        }
    }

    /**
     * Ignores vendorId and passes no consent inputs, as does the rating check.
     */
    override fun isContentAllowed(vendorId: String?): ComplianceCheckResult {
        return createResultForCheck(
            ComplianceChecks.NON_KIDS_CONTENT
        )
    }

    override fun isInterestBasedAdvertisingAllowed(vendorId: String?): ComplianceCheckResult {
        return createResultForCheck(
            ComplianceChecks.INTEREST_BASED_ADS,
            checkSystemConsent = true,
            isAppConsentGiven = isAppConsentGiven()
        )
    }

    override fun isAppRatingAllowed(vendorId: String?): ComplianceCheckResult {
        return createResultForCheck(
            ComplianceChecks.RATE_APP
        )
    }

    override fun isThirdPartyAnalyticsAllowed(vendorId: String?): ComplianceCheckResult {
        // Any other id, null included, is denied at once.
        return if (vendorId == "Firebase" || vendorId == "AppsFlyer") {
            createResultForCheck(
                ComplianceChecks.THIRD_PARTY_ANALYTICS,
                checkSystemConsent = true,
                isAppConsentGiven = isAppConsentGiven()
            )
        } else {
            ComplianceCheckResult(false)
        }
    }

    override fun isVendorInitialisationAllowed(vendorId: String): ComplianceCheckResult {
        return when (vendorId) {
            "Firebase" ->
                createResultForCheck(
                        ComplianceChecks.VENDOR_INITIALISATION,
                        checkSystemConsent = true,
                        isAppConsentGiven = isAppConsentGiven()
                    )
            "AppsFlyer" -> {
                //only show AGE if present in vendor business rules
                if (isEvaluatorInfoPresent(ComplianceChecks.VENDOR_INITIALISATION, Evaluators.AGE)) {
                    createResultForCheck(
                            ComplianceChecks.VENDOR_INITIALISATION
                        )
                } else {
                    ComplianceCheckResult(isAgeAnswerGiven())
                }
            }
            else ->  ComplianceCheckResult(false)
        }
    }

    /**
     * Mirrors the Firebase initialisation branch, so the sharing filter is null whenever Firebase
     * initialisation passes.
     */
    private fun isSanGateAllowed(): ComplianceCheckResult {
        return createResultForCheck(
            ComplianceChecks.VENDOR_INITIALISATION,
            checkSystemConsent = true,
            isAppConsentGiven = isAppConsentGiven()
        )
    }

    private fun isAppConsentGiven(): Boolean {
        // With optOut false, consent counts as given; with it true, every consent-dependent check
        // gets false app consent.
        return !sharedPreferencesData.optOut
    }
}
