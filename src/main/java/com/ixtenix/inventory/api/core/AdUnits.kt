/*
 * Enumerates ad units, each tying a hyphenated id and an underscored system name to an ad format;
 * resolveFrom maps a system name back to its unit.
 */
package com.ixtenix.inventory.api.core

import java.util.MissingResourceException

enum class AdUnits(val id: String, val type: AdTypes, val systemName: String) {
    DEFAULT_BANNER("default-banner", AdTypes.BANNER, "default_banner"),

    DEFAULT_INTERSTITIAL("default-interstitial", AdTypes.INTERSTITIAL, "default_interstitial"),

    DEFAULT_REWARDED("default-video", AdTypes.REWARDED, "default_video"),

    DEFAULT_NATIVE("default-gamewall", AdTypes.NATIVE, "default_gamewall"),

    DEFAULT_SPLASH("default-splash", AdTypes.SPLASH, "default_splash"),

    ADJUSTABLE_BANNER("adjustable-banner", AdTypes.BANNER, "adjustable_banner"),

    TTFTV_BANNER("ttftv-banner", AdTypes.BANNER, "ttftv_banner"),

    TTFTV_INLINE_BANNER("ttftv-inline-banner", AdTypes.BANNER, "ttftv_inline_banner"),

    TTFTV_INTERSTITIAL("ttftv-interstitial", AdTypes.INTERSTITIAL, "ttftv_interstitial"),

    TTFTV_MREC("ttftv-mrec", AdTypes.MREC, "ttftv_mrec")

    ;

    companion object {
        /**
         * Matching ignores case, so "DEFAULT_BANNER" yields DEFAULT_BANNER; an unmatched name,
         * such as the hyphenated id "default-banner", throws MissingResourceException instead of
         * returning null.
         */
        fun resolveFrom(adUnitString: String) =
            AdUnits.values().firstOrNull { it.systemName.equals(adUnitString, true) }
                ?: throw MissingResourceException("AdUnit with name $adUnitString could not be mapped to AdUnits enum item.", null, null)
    }
}
