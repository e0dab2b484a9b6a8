/*
 * Decides GDPR consent for each named vendor and feature on top of the base non-IAB checker,
 * combining a compliance check's result with a per-vendor consent flag. The vendor flag comes from
 * the IAB TCF data in shared preferences when a consent string is stored and the check's
 * parameters give the vendor an IAB id. Otherwise it comes from the base class's non-IAB vendor
 * consent. Third-party vendors listed under a vendor must also pass. The TCF path reads the
 * vendor's declared purposes and legal bases from the global vendor list, then tests the purpose
 * and vendor bit vectors through an evaluator.
 */
package com.ixtenix.compliance.core.checker.regulation

import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.api.data.VendorInfo
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorContext
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import org.slf4j.LoggerFactory

internal class GdprComplianceChecker(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory
) : BaseNonIabComplianceChecker(
    systemDataProvider,
    persistenceDataController,
    sharedPreferencesData,
    factory
) {

    private val log = LoggerFactory.getLogger(TAG)

    /**
     * Adds two string flags to the base class's info map. isIabVendor is "true" only if a consent
     * string is stored and either the interest-based-ads or the third-party-analytics check maps
     * the vendor to an IAB id. A null age result counts as passed, because the test is `!= false`.
     */
    override fun getVendorInfo(vendorId: String): VendorInfo {
        val infoMap = super.getVendorInfo(vendorId).infoMap.toMutableMap()
        val availableVendorLists = listOf(ComplianceChecks.INTEREST_BASED_ADS, ComplianceChecks.THIRD_PARTY_ANALYTICS)
        val isIabVendor = availableVendorLists.any { check ->
            getIabVendorId(check, vendorId) != null
        }
        infoMap["isIabVendor"] = (isIabConsentStringAvailable() && isIabVendor).toString()
        val isAdvertisingAgeLimitPassed = isAgeLimitPassedForCheck(ComplianceChecks.INTEREST_BASED_ADS) != false
        infoMap["isAdvertisingAgeLimitPassed"] = isAdvertisingAgeLimitPassed.toString()
        return VendorInfo(infoMap)
    }

    /**
     * Returns null when the VENDOR_INITIALISATION check or its sanGateFlags is missing. The
     * forEach yields Unit, so the elvis fires only on a null chain. Otherwise it joins the
     * sanGateIds of denied flags: flags A (allowed) and B (denied) give "B", and all allowed gives
     * "".
     */
    override fun assembleAppsFlyerSharingFilter(): String? {
        return mutableListOf<String>().run {
            getComplianceCheck(ComplianceChecks.VENDOR_INITIALISATION)?.sanGateFlags?.forEach {
                if (!isSanGateAllowed(it.id).value) add(it.sanGateId)
            } ?: return null
            joinToString()
        }
    }

    /**
     * Uses only non-IAB consent for the flag id, with no TCF lookup, under the
     * vendor-initialisation check.
     */
    private fun isSanGateAllowed(vendorId: String): ComplianceCheckResult {
        return createResultForCheck(ComplianceChecks.VENDOR_INITIALISATION, checkSystemConsent = true,
            isVendorConsentGiven = isNonIabVendorAllowed(vendorId))
    }

    /**
     * App rating is never restricted here.
     */
    override fun isAppRatingAllowed(vendorId: String?): ComplianceCheckResult {
        return ComplianceCheckResult(true)
    }

    override fun isInterestBasedAdvertisingAllowed(vendorId: String?): ComplianceCheckResult {
        // "jwsdk" acts as a container. It is allowed only when its third-party list exists and
        // every listed vendor passes this same method recursively. A missing list gives false, and
        // an empty list gives true.
        if (vendorId == "jwsdk") {
            val thirdPartyVendors = getComplianceCheck(ComplianceChecks.INTEREST_BASED_ADS)?.vendorThirdPartyVendors?.get(vendorId)
            thirdPartyVendors?.forEach {
                if (!isInterestBasedAdvertisingAllowed(it).value) {
                    return ComplianceCheckResult(false)
                }
            }
            return thirdPartyVendors?.let {
               ComplianceCheckResult(true)
            } ?: ComplianceCheckResult(false)
        }
        // Every other vendor id, including null, goes through the TCF-or-non-IAB consent path for
        // interest-based ads.
        return createResultForCheck(ComplianceChecks.INTEREST_BASED_ADS, checkSystemConsent = true,
            isVendorConsentGiven = isVendorConsentGiven(ComplianceChecks.INTEREST_BASED_ADS, vendorId, ::isIabInterestBasedAdsAllowed))
    }

    override fun isContentAllowed(vendorId: String?): ComplianceCheckResult {
        // Depends only on the check itself; vendorId is not used.
        return createResultForCheck(ComplianceChecks.NON_KIDS_CONTENT)
    }

    override fun isThirdPartyAnalyticsAllowed(vendorId: String?): ComplianceCheckResult {
        // Only these two names can be allowed; any other vendor is denied whatever consent exists.
        return if (vendorId == "Firebase" || vendorId == "AppsFlyer") {
            createResultForCheck(ComplianceChecks.THIRD_PARTY_ANALYTICS, checkSystemConsent = true,
                isVendorConsentGiven = isVendorConsentGiven(ComplianceChecks.THIRD_PARTY_ANALYTICS, vendorId, ::isIabThirdPartyAnalyticsAllowed))
        } else {
            ComplianceCheckResult(false)
        }
    }

    override fun isVendorInitialisationAllowed(vendorId: String): ComplianceCheckResult {
        // Both vendors are judged under VENDOR_INITIALISATION, but their consent flag is taken
        // from the THIRD_PARTY_ANALYTICS parameters and third parties.
        return when (vendorId) {
            "Firebase" -> {
                createResultForCheck(ComplianceChecks.VENDOR_INITIALISATION, checkSystemConsent = true,
                    isVendorConsentGiven = isVendorConsentGiven(ComplianceChecks.THIRD_PARTY_ANALYTICS, vendorId, ::isIabThirdPartyAnalyticsAllowed))
            }
            "AppsFlyer" -> {
                if (isEvaluatorInfoPresent(ComplianceChecks.VENDOR_INITIALISATION, Evaluators.AGE)) {
                    createResultForCheck(ComplianceChecks.VENDOR_INITIALISATION, checkSystemConsent = true,
                        isVendorConsentGiven = isVendorConsentGiven(ComplianceChecks.THIRD_PARTY_ANALYTICS, vendorId, ::isIabThirdPartyAnalyticsAllowed))
                } else {
                    // When the initialisation check carries no age evaluator info, AppsFlyer
                    // depends only on whether an age answer was given.
                    ComplianceCheckResult(isAgeAnswerGiven())
                }
            }
            else -> {
                ComplianceCheckResult(false)
            }
        }
    }

    /**
     * A null vendorId yields true. Otherwise the result is false if the chosen source denies,
     * either the TCF callback for a configured IAB id with a stored consent string or non-IAB
     * consent, or if any third-party vendor is denied. This recurses with
     * areVendorsThirdPartyVendorsAllowed.
     */
    private fun isVendorConsentGiven(check: ComplianceChecks, vendorId: String?, isIABComplianceCheckAllowed: (vendorId: Int) -> Boolean): Boolean {
        val isNonIab = vendorId?.let {
            val iabVendorId = this.getIabVendorId(check, it)
            val isNonIabVendor = if (isIabConsentStringAvailable() && iabVendorId != null) {
                !isIABComplianceCheckAllowed.invoke(iabVendorId)
            } else {
                !isNonIabVendorAllowed(vendorId)
            }
            isNonIabVendor || !areVendorsThirdPartyVendorsAllowed(vendorId)
        } ?: false
        return !isNonIab
    }

    /**
     * For Firebase and AppsFlyer, the method looks for the first configured third-party vendor
     * that fails the analytics check. Having no list or no failure means allowed. Third-party
     * names other than these two return true, which ends the recursion.
     */
    private fun areVendorsThirdPartyVendorsAllowed(vendorId: String): Boolean {
        return when (vendorId) {
           "Firebase", "AppsFlyer" -> {
               val notAllowedThirdPartyVendor = getComplianceCheck(ComplianceChecks.THIRD_PARTY_ANALYTICS)
                   ?.vendorThirdPartyVendors
                   ?.get(vendorId)?.firstOrNull { vendorThirdPartyVendor ->
                       val isVendorAllowed = createResultForCheck(ComplianceChecks.THIRD_PARTY_ANALYTICS, checkSystemConsent = true,
                           isVendorConsentGiven = isVendorConsentGiven(ComplianceChecks.THIRD_PARTY_ANALYTICS, vendorThirdPartyVendor, ::isIabThirdPartyAnalyticsAllowed))
                       !isVendorAllowed.value
                   }
               val isAllowed = notAllowedThirdPartyVendor == null
               log.debug("areVendorsThirdPartyVendorsAllowed - is vendor[{}] allowed = {}", vendorId, isAllowed)
               isAllowed
           }
            else -> true
        }
    }

    private fun isIabConsentStringAvailable(): Boolean {
        return !sharedPreferencesData.consentString.isNullOrEmpty()
    }

    /**
     * IAB vendors are never denied on TCF grounds for analytics; only the non-TCF parts of the
     * checks apply.
     */
    internal fun isIabThirdPartyAnalyticsAllowed(vendorId: Int) = true

    /**
     * A vendor absent from the global vendor list is denied. Only purpose 4 is checked, and
     * NOT_REQUIRED (purpose not declared) also counts as not allowed.
     */
    internal fun isIabInterestBasedAdsAllowed(vendorId: Int): Boolean {
        val vendorPurposes = getVendorPurposesFromGlobalVendorList(vendorId)
        if (vendorPurposes == null) {
            log.warn("isIabInterestBasedAdsAllowed - IAB vendor doesn't exist, protected mode by default")
            return false
        }
        val selectPersonalisedAdsResult = getPurposeResult(Purposes.SELECT_PERSONALISED_ADS, vendorPurposes, vendorId)
        return selectPersonalisedAdsResult == TcfEvaluationResult.ALLOWED
    }

    private fun getIabVendorId(check: ComplianceChecks, vendorId: String): Int? {
        // The parameter values are IAB ids held as strings; a non-numeric value makes toInt throw
        // NumberFormatException.
        return getComplianceCheck(check)?.parameters?.get(vendorId)?.toInt()
    }

    private fun getVendorPurposesFromGlobalVendorList(vendorId: Int): Map<Purposes,LegalBasis>? {
        val vendor = persistenceDataController.globalVendorList.vendors[vendorId.toString()] ?: return null
        // Consent purposes are inserted first and legitimate-interest purposes second. A purpose
        // listed under both therefore ends up as LEGITIMATE_INTEREST.
        val purposesMap = HashMap<Purposes, LegalBasis>()
        insertPurposesIntoMap(purposesMap, LegalBasis.CONSENT, vendor.purposes)
        insertPurposesIntoMap(purposesMap, LegalBasis.LEGITIMATE_INTEREST, vendor.legitimateInterestPurposes)
        return purposesMap
    }

    private fun insertPurposesIntoMap(purposeMap: MutableMap<Purposes, LegalBasis>, legalBasis: LegalBasis, purposes: List<Int>) {
        purposes.forEach {
            val forPurposeId = Purposes.getForPurposeId(it)
            // Purpose ids not in the enum are dropped, so they never count as declared.
            if (forPurposeId != Purposes.UNKNOWN) {
                purposeMap[forPurposeId] = legalBasis
            }
        }
    }

    private fun isVendorForPurposeAllowed(
            legalBasis: LegalBasis,
            purposeId: Purposes,
            vendorId: Int
    ): TcfEvaluationResult {
        // Under either basis, the purpose bit and the vendor bit must both be set.
        return if (when (legalBasis) {
                    LegalBasis.CONSENT -> {
                        isPurposeConsentAllowed(purposeId) && isVendorConsentAllowed(vendorId)
                    }
                    LegalBasis.LEGITIMATE_INTEREST -> {
                        isPurposeLegitimateInterestAllowed(purposeId) && isVendorLegitimateInterestAllowed(vendorId)
                    }
                }
        ) TcfEvaluationResult.ALLOWED else TcfEvaluationResult.NOT_ALLOWED
    }

    private fun getPurposeResult(
            purpose: Purposes,
            purposes: Map<Purposes,LegalBasis>,
            iabVendorId: Int
    ): TcfEvaluationResult {
        // NOT_REQUIRED means the vendor declares no legal basis for this purpose.
        val legalBasis = purposes[purpose] ?: return TcfEvaluationResult.NOT_REQUIRED
        return isVendorForPurposeAllowed(legalBasis, purpose, iabVendorId)
    }

    /**
     * TCF vendor and purpose ids are 1-based, so bit index = id - 1; for example, vendor 755 reads
     * index 754. A missing bit vector denies.
     */
    private fun isVendorLegitimateInterestAllowed(vendorId: Int): Boolean {
        sharedPreferencesData.vendorLegitimateInterests?.let {
            return isParameterAllowed(vendorId - 1, it)
        } ?: return false
    }

    private fun isVendorConsentAllowed(vendorId: Int): Boolean {
        sharedPreferencesData.vendorConsents?.let {
            return isParameterAllowed(vendorId - 1, it)
        } ?: return false
    }

    private fun isPurposeLegitimateInterestAllowed(purposeId: Purposes): Boolean {
        sharedPreferencesData.purposeLegitimateInterests?.let {
            return isParameterAllowed(purposeId.id - 1, it)
        } ?: return false
    }

    private fun isPurposeConsentAllowed(purposeId: Purposes): Boolean {
        sharedPreferencesData.purposeConsents?.let {
            return isParameterAllowed(purposeId.id - 1, it)
        } ?: return false
    }

    /**
     * All four bit vectors are read through the same TCF_VENDOR_CONSENT evaluator, which gets the
     * vector string and the zero-based index.
     */
    private fun isParameterAllowed(index: Int, bitVector: String): Boolean = factory.provideEvaluator(
        Evaluators.TCF_VENDOR_CONSENT,
        sharedPreferencesData,
        EvaluatorContext(bitVector, index)
    ).evaluate()

    /**
     * The ids are TCF purpose numbers; UNKNOWN (-1) marks any unlisted id.
     */
    private enum class Purposes(val id: Int) {
        CREATE_PERSONALISED_ADS_PROFILE(3),
        SELECT_PERSONALISED_ADS(4),
        MEASURE_AD_PERFORMANCE(7),
        APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS(9),
        UNKNOWN(-1);

        companion object {
            /**
             * Linear scan over the values; an input of -1 matches UNKNOWN itself.
             */
            fun getForPurposeId(purposeId: Int): Purposes {
                Purposes.values().forEach {
                    if (it.id == purposeId) return it
                }
                return UNKNOWN
            }
        }
    }

    private enum class TcfEvaluationResult {
        ALLOWED,NOT_ALLOWED,NOT_REQUIRED
    }

    private enum class LegalBasis {
        LEGITIMATE_INTEREST,CONSENT
    }

    private companion object {
        private const val TAG = "O7Compliance"
    }

}
