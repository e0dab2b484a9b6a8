/*
 * Used while protected mode is active. Every permission check returns one shared denial that
 * carries APP_PROTECTED_MODE_ACTIVE, whatever the vendor id or the stored data. Only the AppsFlyer
 * sharing filter reads stored data, and it lists every san gate id without checking any consent.
 * Vendor info is a fixed map that marks every vendor as non-IAB, opted out at system level and
 * below the advertising age limit.
 */
package com.ixtenix.compliance.core.checker.regulation

import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.api.data.VendorInfo
import com.ixtenix.compliance.core.checker.BaseComplianceChecker
import com.ixtenix.compliance.core.checker.evaluator.factory.EvaluatorFactory
import com.ixtenix.compliance.core.data.internal.SystemDataProvider
import com.ixtenix.compliance.core.data.internal.persistence.PersistenceDataController
import com.ixtenix.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

/**
 * Class containing business logic of checking compliance results for the protected mode.
 */
class ProtectedModeComplianceChecker(
    systemDataProvider: SystemDataProvider,
    persistenceDataController: PersistenceDataController,
    sharedPreferencesData: SharedPreferencesDataProvider,
    factory: EvaluatorFactory
) : BaseComplianceChecker(systemDataProvider, persistenceDataController, sharedPreferencesData, factory) {

    /**
     * Built once per checker, so every check returns the same instance. Its fail reason lets
     * callers tell protected mode apart from other denials.
     */
    private val protectedCheckResult = ComplianceCheckResult(false, ComplianceCheckResult.FailReason.APP_PROTECTED_MODE_ACTIVE)

    override fun isAdvertisingUserDataSharingAllowed(vendorId: String?): ComplianceCheckResult = protectedCheckResult

    override fun isAppRatingAllowed(vendorId: String?): ComplianceCheckResult = protectedCheckResult

    override fun isContentAllowed(vendorId: String?): ComplianceCheckResult = protectedCheckResult

    override fun isExternalAppRedirectionAllowed(sourceVendorId: String) = protectedCheckResult

    override fun isInAppPurchaseAllowed(vendorId: String?) = protectedCheckResult

    override fun isInterestBasedAdvertisingAllowed(vendorId: String?) = protectedCheckResult

    override fun isInternalUserDataSharingAllowed() = protectedCheckResult

    override fun isThirdPartyUserAccountAllowed(vendorId: String?) = protectedCheckResult

    override fun isThirdPartyAnalyticsAllowed(vendorId: String?) = protectedCheckResult

    override fun isVendorInitialisationAllowed(vendorId: String) = protectedCheckResult

    /**
     * No flag is checked here, so every sanGateId is included. Example: flags a and b give "a, b".
     * The result is null when there is no vendor initialisation check or it has no flags.
     */
    override fun assembleAppsFlyerSharingFilter(): String? =
        getComplianceCheck(ComplianceChecks.VENDOR_INITIALISATION)?.sanGateFlags?.map { apiSanGateFlag -> apiSanGateFlag.sanGateId }?.joinToString()

    /**
     * The values are the strings "false" and "true", and they are the same for every vendorId.
     */
    override fun getVendorInfo(vendorId: String): VendorInfo =
        VendorInfo(
            mapOf(
                "isIabVendor" to false.toString(),
                "isSystemOptOut" to true.toString(),
                "isAdvertisingAgeLimitPassed" to false.toString()
            )
        )
}
