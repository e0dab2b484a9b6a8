/*
 * Each group pairs the public key that records its visibility with the prefix that assigns a
 * preference to it. Prefixes are tested in declaration order.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

enum class SharedPreferenceGroup(
    val key: String,
    val keyStart: String,
) {
    O7COMPLIANCE(key = "O7Compliance-GROUP_KEY", keyStart = "O7Compliance"),
    IAB_TCF(key = "IABTCF-GROUP_KEY", keyStart = "IABTCF_"),
    IAB_US_PRIVACY_STRING(
        key = "IABUSPrivacyString-GROUP_KEY",
        keyStart = "IABUSPrivacy_String",
    ),
}
