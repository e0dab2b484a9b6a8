/*
 * Maps country codes to fallback age-gate thresholds, each entry pairing an age with its code.
 */
package com.ixtenix.funnetworks.agegate

enum class AgeGateLocaleFallbackAgeThreshold(val threshold: Int, val locale: String) {
    AT(14, "AT"),
    BG(14, "BG"),
    HR(16, "HR"),
    CY(14, "CY"),
    CZ(15, "CZ"),
    FR(15, "FR"),
    DE(16, "DE"),
    GR(15, "GR"),
    HU(16, "HU"),
    IE(16, "IE"),
    IT(14, "IT"),
    LI(16, "LI"),
    LT(14, "LT"),
    LU(16, "LU"),
    NL(16, "NL"),
    PL(16, "PL"),
    RO(16, "RO"),
    SK(16, "SK"),
    SI(16, "SI"),
    ES(14, "ES"),
    CH(16, "CH"),
    KR(14, "KR"),
    BR(18, "BR"),
    CN(14, "CN");


    companion object {
        @JvmStatic
        fun fromLocale(locale: String): AgeGateLocaleFallbackAgeThreshold {
            // Matching ignores case, so "de" gives DE with 16; a code with no entry makes first
            // throw NoSuchElementException.
            return values().first { it.locale.equals(locale, ignoreCase = true) }
        }
    }
}
