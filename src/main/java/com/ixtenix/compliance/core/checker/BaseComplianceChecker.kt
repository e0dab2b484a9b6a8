/*
 * Decides whether app features are permitted by combining stored compliance data, a per-check
 * configuration held by the persistence controller, and the device's limit-ad-tracking setting.
 * Most public checks delegate to createResultForCheck, which runs an ordered chain of gates and
 * returns the first failure reason it meets, or an allowed result. Age decisions come from an AGE
 * evaluator when a birth year is stored and the check's configuration lists one; otherwise they
 * come from a stored flag. Subclasses supply the AppsFlyer sharing filter and may pass extra
 * consent and age flags into the gate chain.
 */
package com.ixtenix.compliance.core.checker

import com.ixtenix.compliance.api.ComplianceChecker
import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason.APP_CONSENT_NOT_GIVEN
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason.REMOTE_PROTECTED_MODE_ACTIVE
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason.SYSTEM_CONSENT_NOT_GIVEN
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason.VENDOR_AGE_LIMIT_NOT_PASSED
import com.ixtenix.compliance.api.data.ComplianceCheckResult.FailReason.VENDOR_CONSENT_NOT_GIVEN
import com.ixtenix.compliance.api.data.VendorInfo
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.checker.O7InternalVendorIds.ID_APPSFLYER
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceCheck
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class BaseComplianceChecker(

    /** O7 internal system data provider. Provides system data, for example advertising ID info (incl. isLimitAdTrackingEnabled). */
    private val systemDataProvider: SystemDataProvider,

    protected val persistenceDataController: PersistenceDataController,

    /** All known compliance data. **/
    protected val sharedPreferencesData: SharedPreferencesDataProvider,

    /** Creates evaluator instances for the given parameters. */
    protected val factory: EvaluatorFactory,
) : ComplianceChecker {

    private val log: Logger = LoggerFactory.getLogger("O7Compliance")

    /**
     * Verifies whenever use of internal 3rd-party sdks is allowed.
     **/
    override fun isInternalUserDataSharingAllowed(): ComplianceCheckResult {
        return createResultForCheck(ComplianceChecks.INTERNAL_USER_DATA_SHARING)
    }

    /**
     * Verifies whenever advertising data sharing is allowed.
     */
    override fun isAdvertisingUserDataSharingAllowed(vendorId: String?): ComplianceCheckResult {
        // Delegates to the interest-based advertising check, so both calls always give the same
        // result for a vendor.
        return isInterestBasedAdvertisingAllowed(vendorId)
    }

    /**
     * Verifies whenever external application redirection is allowed.
     */
    override fun isExternalAppRedirectionAllowed(sourceVendorId: String): ComplianceCheckResult {
        return createResultForCheck(ComplianceChecks.EXTERNAL_APP_REDIRECTION)
    }

    /**
     * Verifies whenever in-app purchases are allowed.
     */
    override fun isInAppPurchaseAllowed(vendorId: String?): ComplianceCheckResult {
        // Returns allowed unconditionally, without consulting protected mode, age or consent.
        return ComplianceCheckResult(true)
    }

    /**
     * Verifies whenever third party user account usage is allowed.
     */
    override fun isThirdPartyUserAccountAllowed(vendorId: String?): ComplianceCheckResult {
        return createResultForCheck(ComplianceChecks.THIRD_PARTY_USER_ACCOUNT)
    }

    /**
     * Returns the compliance relevant info for the given vendor.
     */
    override fun getVendorInfo(vendorId: String): VendorInfo {
        // The map always holds the system opt-out entry as the text "true" or "false"; for
        // example, vendor "Firebase" yields only that one entry.
        val vendorInfo = mutableMapOf<String, String>(
            IS_SYSTEM_OPT_OUT to isSystemConsentNotGiven().toString()
        )
        when (vendorId) {
            // Only the AppsFlyer vendor gets a sharing filter, and the key is added only when the
            // subclass returns a non-null filter.
            ID_APPSFLYER -> assembleAppsFlyerSharingFilter()?.let {
                vendorInfo[SHARING_FILTER] = it
            }
        }
        return VendorInfo(vendorInfo)
    }

    /**
     * Verifies whenever user is passed the age limit criteria defined in compliance module.
     **/
    override fun isAgeLimitPassed(): ComplianceCheckResult {
        /*
         * The flag can be null in two cases:
         * 1. SDK starts used for the first time (if there is no age related evaluator)
         * 2. There is an age related evaluator, but we store it as undefined (either because there as an error or because the user refuses to disclose their age)
         *
         * In either case we treat the result as fail, because unknown age is treated as under the age limit.
         */
        if (isAgeLimitPassedForCheck(ComplianceChecks.AGE_LIMIT_PASSED) != true) {
            log.debug("local age limit not passed for {}", ComplianceChecks.AGE_LIMIT_PASSED)
            return ComplianceCheckResult(
                false,
                FailReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED
            )
        }
        // Reached only when the age flag is explicitly true, so remote protected mode is checked
        // after the local age result.
        if (isRemoteProtectedModeActiveForCheck(ComplianceChecks.AGE_LIMIT_PASSED)) {
            log.debug("remote protected mode active for {}", ComplianceChecks.AGE_LIMIT_PASSED)
            return ComplianceCheckResult(false, REMOTE_PROTECTED_MODE_ACTIVE)
        }
        return ComplianceCheckResult(true)
    }


    /**
     * Gate order matters because the first failing gate decides the reason. App protected mode
     * beats age, which beats remote protected mode, then system consent (only if requested), app
     * consent, vendor age and vendor consent. For example, with app protected mode off, age false
     * and remote protected mode on, the result is the age failure.
     */
    protected fun createResultForCheck(
        complianceCheck: ComplianceChecks,
        checkSystemConsent: Boolean = false,
        isVendorAgeLimitPassed: Boolean = true,
        isAppConsentGiven: Boolean = true,
        isVendorConsentGiven: Boolean = true,
    ): ComplianceCheckResult {
        log.debug("creating check result for {}", complianceCheck)
        if (isAppProtectedModeActive()) {
            log.debug("app protected mode active")
            return ComplianceCheckResult(false, FailReason.APP_PROTECTED_MODE_ACTIVE)
        }
        // Only an explicit false fails here; an unknown (null) age passes this gate, unlike in
        // isAgeLimitPassed, where null is treated as a failure.
        if (isAgeLimitPassedForCheck(complianceCheck) == false) {
            log.debug("local age limit not passed for {}", complianceCheck)
            return ComplianceCheckResult(
                false,
                FailReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED
            )
        }
        if (isRemoteProtectedModeActiveForCheck(complianceCheck)) {
            log.debug("remote protected mode active for {}", complianceCheck)
            return ComplianceCheckResult(false, REMOTE_PROTECTED_MODE_ACTIVE)
        }
        if (checkSystemConsent && isSystemConsentNotGiven()) {
            log.debug("system consent not given")
            return ComplianceCheckResult(false, SYSTEM_CONSENT_NOT_GIVEN)
        }
        if (!isAppConsentGiven) {
            log.debug("app consent not given")
            return ComplianceCheckResult(false, APP_CONSENT_NOT_GIVEN)
        }
        if (!isVendorAgeLimitPassed) {
            log.debug("vendor age limit not passed")
            return ComplianceCheckResult(false, VENDOR_AGE_LIMIT_NOT_PASSED)
        }
        if (!isVendorConsentGiven) {
            log.debug("vendor consent not given")
            return ComplianceCheckResult(false, VENDOR_CONSENT_NOT_GIVEN)
        }
        log.debug("{} allowed", complianceCheck)
        return ComplianceCheckResult(true)
    }

    /**
     * Yields true, false or null. The evaluator path is used only when both a birth year is stored
     * and the check's configuration has an AGE evaluator entry; in every other case the stored
     * flag is returned, which may be null.
     */
    fun isAgeLimitPassedForCheck(complianceCheck: ComplianceChecks): Boolean? {
        if (sharedPreferencesData.birthYear != null) {
            val info = getEvaluatorInfo(complianceCheck, Evaluators.AGE)
            if (info != null) {
                return factory.provideEvaluator(Evaluators.AGE, sharedPreferencesData).evaluate(info)
            }
        }
        return sharedPreferencesData.ageLimitPassedResultsFlag
    }

    fun isEvaluatorInfoPresent(check: ComplianceChecks, evaluator: Evaluators): Boolean {
        return getEvaluatorInfo(check, evaluator) != null
    }

    /**
     * Truth table: null gives false; false gives true; true gives true only when the update
     * timestamp is non-zero.
     */
    fun isAgeAnswerGiven(): Boolean {
        val isDataUpdated = sharedPreferencesData.complianceDataUpdatedTimestamp != 0L
        // A passed age limit only counts as an answer once compliance data has been updated
        return isAgeLimitPassedForCheck(ComplianceChecks.AGE_LIMIT_PASSED).let { it != null && (!it || isDataUpdated) }
    }

    /**
     * Prefers the already-available advertising ID info. If that is missing or its flag is null,
     * it fetches the info while blocking the calling thread. An absent value, an exception or a
     * timeout all end in true, so an unknown state is treated as consent not given.
     */
    private fun isSystemConsentNotGiven(): Boolean =
        systemDataProvider.advertisingIdInfo?.isLimitAdTrackingEnabled
            ?: kotlin.runCatching {
                runBlocking {
                    // The 1000 ms limit bounds the block; on expiry withTimeout throws,
                    // runCatching turns that into null, and the elvis chain then yields true.
                    withTimeout(1_000) {
                        systemDataProvider.requireAdvertisingIdInfo()?.isLimitAdTrackingEnabled
                    }
                }
            }.getOrNull()
            ?: true

    private fun isAppProtectedModeActive(): Boolean =
        sharedPreferencesData.appComplianceMode == ComplianceMode.PROTECTED

    /**
     * A check missing from the configuration, or one without a protected-mode value, counts as not
     * protected.
     */
    private fun isRemoteProtectedModeActiveForCheck(check: ComplianceChecks): Boolean =
        getComplianceCheck(check)?.protectedMode ?: false

    /**
     * Returns the first configured entry whose id matches, so any later duplicates are ignored. A
     * null check list gives null.
     */
    protected fun getComplianceCheck(check: ComplianceChecks): ComplianceCheck? =
        persistenceDataController.complianceModuleConfig.complianceChecks?.firstOrNull { it.id == check }

    /**
     * Null when the check is not configured, has no evaluator list, or lists no entry with that
     * evaluator id; callers treat null as "no evaluator", so age falls back to the stored flag.
     */
    private fun getEvaluatorInfo(check: ComplianceChecks, evaluator: Evaluators): EvaluatorInfo? =
        getComplianceCheck(check)?.evaluatorList?.firstOrNull { it.id == evaluator }

    /**
     * Called only from getVendorInfo for the AppsFlyer id; returning null leaves the sharing
     * filter out of the vendor info.
     */
    abstract fun assembleAppsFlyerSharingFilter(): String?

    companion object {

        /** SharingFilter key. **/
        const val SHARING_FILTER = "sharingFilter"

        /** isSystemOptOut key. */
        const val IS_SYSTEM_OPT_OUT = "isSystemOptOut"
        const val IS_ADVERTISING_AGE_LIMIT_PASSED = "isAdvertisingAgeLimitPassed"
        const val IS_IAB_VENDOR = "isIabVendor"
        const val JW_SDK = "jwsdk"
    }
}
