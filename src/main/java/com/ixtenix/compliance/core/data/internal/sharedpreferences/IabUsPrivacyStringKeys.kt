package com.ixtenix.compliance.core.data.internal.sharedpreferences

/**
 * Holds the keys that are used by the IABUSPrivacy_String shared preferences fields.
 */
internal enum class IabUsPrivacyStringKeys(
    val key: String
) {
    /**
     * Standard IAB key name that other readers look up.
     */
    IAB_US_PRIVACY_STRING(
        key = "IABUSPrivacy_String"
    ),

    /**
     * Legacy key, kept so older stored values can still be found.
     */
    OLD_US_PRIVACY_STRING(
        key = "USPrivacyString"
    )
}
