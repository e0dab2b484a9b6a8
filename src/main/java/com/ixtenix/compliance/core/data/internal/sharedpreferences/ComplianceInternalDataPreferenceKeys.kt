/*
 * Names the preference keys for internal compliance flags, versions and cached state. Each key
 * starts with "O7Compliance", so the provider stores them in the O7COMPLIANCE group. That group is
 * moved to the private file when the provider is first set up with an empty registry.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

internal enum class ComplianceInternalDataPreferenceKeys(
    val key: String
) {
    IS_OBSOLETE_DATA_TRANSFORMED(
        key = "O7Compliance_IsObsoleteDataTransformed"
    ),

    IS_AGE_LIMIT_PASSED_DATA_TRANSFORMED(
        key = "O7Compliance_IsAgeLimitPassedDataTransformed"
    ),

    IS_OLD_US_PRIVACY_STRING_TRANSFORMED(
        key = "O7Compliance_IsOldUsPrivacyStringTransformed"
    ),

    WEB_BUNDLE_VERSION(
        key = "O7Compliance_WebBundleVersion"
    ),

    IS_WEB_BUNDLE_READY(
        key = "O7Compliance_IsWebBundleReady"
    ),

    /**
     * The provider reads this as a Long and gives 0 when it is absent.
     */
    COMPLIANCE_DATA_UPDATED_TIMESTAMP(
        key = "O7Compliance_DataUpdateTimeSPKey"
    ),

    IS_WEB_BUNDLE_1_8_VERSION_UPDATED(
        key = "O7Compliance_WebBundle18Version"
    ),

    IS_WEB_BUNDLE_1_8_1_VERSION_UPDATED(
        key = "O7Compliance_WebBundle181Version"
    ),

    /**
     * The provider's getter gives true when this key was never stored.
     */
    CACHED_LIMIT_AD_TRACKING_ENABLED(
        key = "O7Compliance_CachedLimitAdTrackingEnabled"
    ),

    HAS_STATE_BEEN_COLLECTED(
        key = "O7Compliance_HasStateBeenCollected"
    ),

    LAST_KNOWN_NETWORK_STATE(
        key = "O7Compliance_LastKnownNetworkState"
    )
}
