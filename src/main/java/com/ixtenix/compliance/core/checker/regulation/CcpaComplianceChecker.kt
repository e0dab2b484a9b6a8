/*
 * Answers the checker's questions under CCPA by mapping each one to a ComplianceChecks key and
 * handing it to createResultForCheck. Checks that need user consent also pass checkSystemConsent
 * and an app consent taken from the CCPA_PRIVACY evaluator over shared preferences.
 * Vendor-specific answers cover only Firebase and AppsFlyer and deny every other id. The AppsFlyer
 * sharing filter reuses the same vendor-initialisation check as the Firebase branch.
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

class CcpaComplianceChecker(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    evaluatorFactory: EvaluatorFactory
) : BaseComplianceChecker(systemDataProvider, persistenceDataController, sharedPreferencesData, evaluatorFactory) {

    /**
     * When the consented vendor-initialisation check fails, this returns the sanGateId of each of
     * that check's SAN gate flags joined by ", ", so flags x and y give "x, y". A missing check or
     * flag list gives an empty string, and a passing check gives null.
     */
    override fun assembleAppsFlyerSharingFilter(): String? {
        return if (!isSanGateAllowed().value) {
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
     * Content and rating answers ignore vendorId and pass no consent inputs.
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
            isAppConsentGiven = isUserUSPrivacyConsentValid()
        )
    }

    override fun isAppRatingAllowed(vendorId: String?): ComplianceCheckResult {
        return createResultForCheck(
            ComplianceChecks.RATE_APP
        )
    }

    override fun isThirdPartyAnalyticsAllowed(vendorId: String?): ComplianceCheckResult {
        // Any other id, null included, is denied without evaluating the check.
        return if (vendorId == "Firebase" || vendorId == "AppsFlyer") {
            createResultForCheck(
                ComplianceChecks.THIRD_PARTY_ANALYTICS,
                checkSystemConsent = true,
                isAppConsentGiven = isUserUSPrivacyConsentValid()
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
                    isAppConsentGiven = isUserUSPrivacyConsentValid()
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
            else ->
                ComplianceCheckResult(false)
        }
    }

    /**
     * Takes the same inputs as the Firebase branch, so the sharing filter is null whenever
     * Firebase initialisation is allowed.
     */
    private fun isSanGateAllowed(): ComplianceCheckResult {
        return createResultForCheck(
            ComplianceChecks.VENDOR_INITIALISATION,
            checkSystemConsent = true,
            isAppConsentGiven = isUserUSPrivacyConsentValid()
        )
    }

    private fun isUserUSPrivacyConsentValid(): Boolean {
        // A fresh evaluator is requested from the factory on each call.
        return factory.provideEvaluator(Evaluators.CCPA_PRIVACY, sharedPreferencesData).evaluate()
    }
}
