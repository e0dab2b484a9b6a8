/*
 * Answers LGPD permission questions by calling helpers inherited from BaseNonIabComplianceChecker.
 * createResultForCheck is given a stored compliance check, an optional system-consent flag and a
 * vendor's non-IAB permission. Vendor-specific branches match exact, case-sensitive vendor ids,
 * and unknown ids get a denial. Third-party analytics and "jwsdk" interest-based ads look up the
 * third-party vendors listed for a vendor under the stored check, and every listed vendor must
 * pass. The AppsFlyer sharing filter collects the flags whose own vendor permission fails.
 */
package com.ixtenix.compliance.core.checker.regulation

import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Class containing business logic of checking compliance results for the LGPD regulations.
 */
class LgpdComplianceChecker(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory
) : BaseNonIabComplianceChecker(systemDataProvider, persistenceDataController, sharedPreferencesData, factory) {

    /**
     * Used only for the debug trace in areVendorsThirdPartyVendorsAllowed.
     */
    private val log: Logger = LoggerFactory.getLogger("O7Compliance")

    /**
     * vendorId is ignored, so every vendor gets the same NON_KIDS_CONTENT result.
     */
    override fun isContentAllowed(vendorId: String?) = createResultForCheck(
        ComplianceChecks.NON_KIDS_CONTENT
    )

    /**
     * Only "AppsFlyer" and "Firebase" can be initialised, and any other id is refused without
     * reading stored data.
     */
    override fun isVendorInitialisationAllowed(vendorId: String): ComplianceCheckResult =
        when (vendorId) {
            "AppsFlyer" -> {
                // If the stored check has AGE evaluator info, that check decides. Otherwise the
                // result only reflects whether an age answer was given, and no fail reason is set.
                if (isEvaluatorInfoPresent(ComplianceChecks.VENDOR_INITIALISATION, Evaluators.AGE))
                    createResultForCheck(ComplianceChecks.VENDOR_INITIALISATION)
                else
                    ComplianceCheckResult(isAgeAnswerGiven())
            }
            "Firebase" -> createResultForCheck(
                ComplianceChecks.VENDOR_INITIALISATION,
                checkSystemConsent = true,
                isVendorConsentGiven = isNonIabVendorAllowed(vendorId)
            )
            else -> ComplianceCheckResult(false)
        }

    /**
     * Returns null when there is no vendor initialisation check or it has no flags. Otherwise it
     * joins, with ", ", the sanGateId of each flag whose id fails isSanGateAllowed. Example: flags
     * A allowed and B denied give "B". If all flags are allowed, the result is an empty string.
     */
    override fun assembleAppsFlyerSharingFilter(): String? =
        getComplianceCheck(ComplianceChecks.VENDOR_INITIALISATION)?.sanGateFlags?.let { apiSanGateFlags ->
            apiSanGateFlags.filterNot { apiSanGateFlag -> isSanGateAllowed(apiSanGateFlag.id).value }.map { it.sanGateId }.joinToString()
        }

    /**
     * Always allowed, without reading any stored check or consent.
     */
    override fun isAppRatingAllowed(vendorId: String?): ComplianceCheckResult = ComplianceCheckResult(true)

    override fun isInterestBasedAdvertisingAllowed(vendorId: String?): ComplianceCheckResult =
        if (vendorId == "jwsdk") {
            // Each third-party vendor listed under "jwsdk" is checked through this same method.
            // The result is true only if none of them fails, so an empty list gives true. A
            // missing check or missing entry gives false.
            getComplianceCheck(ComplianceChecks.INTEREST_BASED_ADS)?.vendorThirdPartyVendors?.get(vendorId)?.let { thirdPartyVendors ->
                ComplianceCheckResult(thirdPartyVendors.none { !isInterestBasedAdvertisingAllowed(it).value })
            } ?: ComplianceCheckResult(false)
        } else {
            // Any other id, including null, is checked against INTEREST_BASED_ADS using system
            // consent and that id's own non-IAB permission.
            createResultForCheck(
                ComplianceChecks.INTEREST_BASED_ADS,
                checkSystemConsent = true,
                isVendorConsentGiven = isNonIabVendorAllowed(vendorId)
            )
        }

    override fun isThirdPartyAnalyticsAllowed(vendorId: String?): ComplianceCheckResult =
        when (vendorId) {
            "Firebase", "AppsFlyer" -> {
                // The vendor consent passed here is true only when all third-party vendors listed
                // for this vendor pass the same check.
                createResultForCheck(
                    ComplianceChecks.THIRD_PARTY_ANALYTICS,
                    checkSystemConsent = true,
                    isVendorConsentGiven = areVendorsThirdPartyVendorsAllowed(vendorId)
                )
            }
            else -> ComplianceCheckResult(false)
        }

    /**
     * Uses the vendor initialisation check; the non-IAB permission of the flag id is its vendor
     * permission, as in the GDPR checker.
     */
    private fun isSanGateAllowed(vendorId: String): ComplianceCheckResult {
        return createResultForCheck(
            ComplianceChecks.VENDOR_INITIALISATION,
            checkSystemConsent = true,
            isVendorConsentGiven = isNonIabVendorAllowed(vendorId)
        )
    }

    private fun areVendorsThirdPartyVendorsAllowed(vendorId: String?): Boolean {
        var isVendorAllowed = true
        // This repeats the caller's id set, so other ids return true without any lookup. Example:
        // Firebase lists X and Y, and Y is denied, so the result is false. Unlike the "jwsdk"
        // path, a missing list counts as allowed.
        if (vendorId == "Firebase" || vendorId == "AppsFlyer") {
            // A vendor without listed third-party vendors counts as allowed
            isVendorAllowed = getComplianceCheck(ComplianceChecks.THIRD_PARTY_ANALYTICS)?.vendorThirdPartyVendors?.get(vendorId)?.none { thirdPartyId ->
                !createResultForCheck(
                    ComplianceChecks.THIRD_PARTY_ANALYTICS,
                    checkSystemConsent = true,
                    isVendorConsentGiven = isNonIabVendorAllowed(thirdPartyId)
                ).value
            } ?: true
            log.debug("areVendorsThirdPartyVendorsAllowed - is vendor[{}] allowed = {}", vendorId, isVendorAllowed)
        }
        return isVendorAllowed
    }
}
