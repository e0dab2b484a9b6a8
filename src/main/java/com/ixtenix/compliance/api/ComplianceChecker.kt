/*
 * Declares the compliance checks, each answering with a ComplianceCheckResult rather than a plain
 * Boolean. Seven checks take a nullable vendor id, vendor initialisation and external redirection
 * require one, and the age limit and internal data sharing checks take none.
 */
package com.ixtenix.compliance.api

import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.compliance.api.data.VendorInfo

/**
 * Answers whether a feature or vendor may be used under the current compliance state.
 */
interface ComplianceChecker {

    fun isAgeLimitPassed(): ComplianceCheckResult

    fun isAppRatingAllowed(vendorId: String?): ComplianceCheckResult

    fun isInAppPurchaseAllowed(vendorId: String?): ComplianceCheckResult

    fun isInterestBasedAdvertisingAllowed(vendorId: String?): ComplianceCheckResult

    fun isContentAllowed(vendorId: String?): ComplianceCheckResult

    fun isThirdPartyAnalyticsAllowed(vendorId: String?): ComplianceCheckResult

    fun isThirdPartyUserAccountAllowed(vendorId: String?): ComplianceCheckResult

    fun isAdvertisingUserDataSharingAllowed(vendorId: String?): ComplianceCheckResult

    fun isInternalUserDataSharingAllowed(): ComplianceCheckResult

    fun isVendorInitialisationAllowed(vendorId: String): ComplianceCheckResult

    fun isExternalAppRedirectionAllowed(sourceVendorId: String): ComplianceCheckResult

    /**
     * Unlike the checks, this returns the vendor's details rather than a result, and it needs a
     * non-null id.
     */
    fun getVendorInfo(vendorId: String): VendorInfo
}
