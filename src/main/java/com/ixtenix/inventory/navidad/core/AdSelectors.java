/*
 * Enumerates fixed pairings of an ad unit with a selection strategy id and an ad-type string, one
 * constant per supported combination. Each constant's constructor stores its three arguments and
 * derives one more flag from the selector id, so callers only pick a constant and read its values
 * through the getters. The flag is true only for constants built with
 * AdSelectionIds.HYBRID_MEDIATION_01. Not every unit appears under every strategy, so a unit
 * missing from a group has no constant for that strategy.
 */
package com.ixtenix.inventory.navidad.core;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.o7.be.AdSelectionIds;

/**
 * Callers refer to a pairing by its constant name; there is no method here that finds a constant
 * from a unit or selector id.
 */
public enum AdSelectors {

    // ------------------
    //    GENERIC ONES
    // ------------------
    BANNER_WATERFALL(AdUnits.DEFAULT_BANNER, AdSelectionIds.WATERFALL, "banner"),
    /**
     * TTFTV units reuse the same ad-type string as the default unit, so "banner" alone cannot tell
     * them apart; only getAdUnitType does.
     */
    TTFTV_BANNER_WATERFALL(AdUnits.TTFTV_BANNER, AdSelectionIds.WATERFALL, "banner"),
    ADJUSTABLE_BANNER_WATERFALL(AdUnits.ADJUSTABLE_BANNER, AdSelectionIds.WATERFALL, "banner"),
    TTFTV_INLINE_BANNER_WATERFALL(AdUnits.TTFTV_INLINE_BANNER, AdSelectionIds.WATERFALL, "banner"),
    INTERSTITIAL_WATERFALL(AdUnits.DEFAULT_INTERSTITIAL, AdSelectionIds.WATERFALL, "interstitial"),
    TTFTV_INTERSTITIAL_WATERFALL(AdUnits.TTFTV_INTERSTITIAL, AdSelectionIds.WATERFALL, "interstitial"),
    REWARDED_VIDEO_WATERFALL(AdUnits.DEFAULT_REWARDED, AdSelectionIds.WATERFALL, "video"),
    /**
     * Native units carry the ad-type string "gamewall" rather than a string matching the unit
     * name, here and in every later group.
     */
    NATIVE_WATERFALL(AdUnits.DEFAULT_NATIVE, AdSelectionIds.WATERFALL, "gamewall"),
    TTFTV_MREC_WATERFALL(AdUnits.TTFTV_MREC, AdSelectionIds.WATERFALL, "mrec"),


    /**
     * This is the only constant built with AdSelectionIds.HYBRID, so no other unit has a pairing
     * with that strategy.
     */
    INTERSTITIAL_HYBRID(AdUnits.DEFAULT_INTERSTITIAL, AdSelectionIds.HYBRID, "interstitial"),

    SPLASH_WATERFALL(AdUnits.DEFAULT_SPLASH, AdSelectionIds.WATERFALL, "splash"),

    // -----------------------------------
    //    ONLY HB AD SELECTORS
    // -----------------------------------
    BANNER_HB_WATERFALL(AdUnits.DEFAULT_BANNER, AdSelectionIds.HB, "banner"),
    TTFTV_BANNER_HB_WATERFALL(AdUnits.TTFTV_BANNER, AdSelectionIds.HB, "banner"),
    TTFTV_INLINE_BANNER_HB_WATERFALL(AdUnits.TTFTV_INLINE_BANNER, AdSelectionIds.HB, "banner"),
    INTERSTITIAL_HB_WATERFALL(AdUnits.DEFAULT_INTERSTITIAL, AdSelectionIds.HB, "interstitial"),
    TTFTV_INTERSTITIAL_HB_WATERFALL(AdUnits.TTFTV_INTERSTITIAL, AdSelectionIds.HB, "interstitial"),
    REWARDED_VIDEO_HEADERBIDDING(AdUnits.DEFAULT_REWARDED, AdSelectionIds.HB, "video"),
    NATIVE_HEADERBIDDING(AdUnits.DEFAULT_NATIVE, AdSelectionIds.HB, "gamewall"),
    TTFTV_MREC_HEADERBIDDING(AdUnits.TTFTV_MREC, AdSelectionIds.HB, "mrec"),


    SPLASH_HEADERBIDDING(AdUnits.DEFAULT_SPLASH, AdSelectionIds.HB, "splash"),

    /**
     * Each preloadable group repeats the unit list with its own selector id, so the three groups
     * differ only in that id.
     */
    BANNER_PRELOADABLE_WATERFALL_01(AdUnits.DEFAULT_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_01, "banner"),
    TTFTV_BANNER_PRELOADABLE_WATERFALL_01(AdUnits.TTFTV_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_01, "banner"),
    TTFTV_INLINE_BANNER_PRELOADABLE_WATERFALL_01(AdUnits.TTFTV_INLINE_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_01, "banner"),
    INTERSTITIAL_PRELOADABLE_WATERFALL_01(AdUnits.DEFAULT_INTERSTITIAL, AdSelectionIds.PRELOADABLE_WATERFALL_01, "interstitial"),
    TTFTV_INTERSTITIAL_PRELOADABLE_WATERFALL_01(AdUnits.TTFTV_INTERSTITIAL, AdSelectionIds.PRELOADABLE_WATERFALL_01, "interstitial"),
    REWARDED_VIDEO_PRELOADABLE_WATERFALL_01(AdUnits.DEFAULT_REWARDED, AdSelectionIds.PRELOADABLE_WATERFALL_01, "video"),
    NATIVE_PRELOADABLE_WATERFALL_01(AdUnits.DEFAULT_NATIVE, AdSelectionIds.PRELOADABLE_WATERFALL_01, "gamewall"),
    TTFTV_MREC_PRELOADABLE_WATERFALL_01(AdUnits.TTFTV_MREC, AdSelectionIds.PRELOADABLE_WATERFALL_01, "mrec"),
    SPLASH_PRELOADABLE_WATERFALL_01(AdUnits.DEFAULT_SPLASH, AdSelectionIds.PRELOADABLE_WATERFALL_01, "splash"),

    BANNER_PRELOADABLE_WATERFALL_02(AdUnits.DEFAULT_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_02, "banner"),
    TTFTV_BANNER_PRELOADABLE_WATERFALL_02(AdUnits.TTFTV_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_02, "banner"),
    /**
     * Of the three preloadable groups, only the second has an ADJUSTABLE_BANNER constant.
     */
    ADJUSTABLE_BANNER_PRELOADABLE_WATERFALL_02(AdUnits.ADJUSTABLE_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_02, "banner"),
    TTFTV_INLINE_BANNER_PRELOADABLE_WATERFALL_02(AdUnits.TTFTV_INLINE_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_02, "banner"),
    INTERSTITIAL_PRELOADABLE_WATERFALL_02(AdUnits.DEFAULT_INTERSTITIAL, AdSelectionIds.PRELOADABLE_WATERFALL_02, "interstitial"),
    TTFTV_INTERSTITIAL_PRELOADABLE_WATERFALL_02(AdUnits.TTFTV_INTERSTITIAL, AdSelectionIds.PRELOADABLE_WATERFALL_02, "interstitial"),
    REWARDED_VIDEO_PRELOADABLE_WATERFALL_02(AdUnits.DEFAULT_REWARDED, AdSelectionIds.PRELOADABLE_WATERFALL_02, "video"),
    NATIVE_PRELOADABLE_WATERFALL_02(AdUnits.DEFAULT_NATIVE, AdSelectionIds.PRELOADABLE_WATERFALL_02, "gamewall"),
    TTFTV_MREC_PRELOADABLE_WATERFALL_02(AdUnits.TTFTV_MREC, AdSelectionIds.PRELOADABLE_WATERFALL_02, "mrec"),
    SPLASH_PRELOADABLE_WATERFALL_02(AdUnits.DEFAULT_SPLASH, AdSelectionIds.PRELOADABLE_WATERFALL_02, "splash"),

    BANNER_PRELOADABLE_WATERFALL_03(AdUnits.DEFAULT_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_03, "banner"),
    TTFTV_BANNER_PRELOADABLE_WATERFALL_03(AdUnits.TTFTV_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_03, "banner"),
    TTFTV_INLINE_BANNER_PRELOADABLE_WATERFALL_03(AdUnits.TTFTV_INLINE_BANNER, AdSelectionIds.PRELOADABLE_WATERFALL_03, "banner"),
    INTERSTITIAL_PRELOADABLE_WATERFALL_03(AdUnits.DEFAULT_INTERSTITIAL, AdSelectionIds.PRELOADABLE_WATERFALL_03, "interstitial"),
    TTFTV_INTERSTITIAL_PRELOADABLE_WATERFALL_03(AdUnits.TTFTV_INTERSTITIAL, AdSelectionIds.PRELOADABLE_WATERFALL_03, "interstitial"),
    REWARDED_VIDEO_PRELOADABLE_WATERFALL_03(AdUnits.DEFAULT_REWARDED, AdSelectionIds.PRELOADABLE_WATERFALL_03, "video"),
    NATIVE_PRELOADABLE_WATERFALL_03(AdUnits.DEFAULT_NATIVE, AdSelectionIds.PRELOADABLE_WATERFALL_03, "gamewall"),
    TTFTV_MREC_PRELOADABLE_WATERFALL_03(AdUnits.TTFTV_MREC, AdSelectionIds.PRELOADABLE_WATERFALL_03, "mrec"),
    SPLASH_PRELOADABLE_WATERFALL_03(AdUnits.DEFAULT_SPLASH, AdSelectionIds.PRELOADABLE_WATERFALL_03, "splash"),

    /**
     * This group has neither a splash constant nor an ADJUSTABLE_BANNER constant.
     */
    BANNER_HYBRID_DYNAMIC_WATERFALL_01(AdUnits.DEFAULT_BANNER, AdSelectionIds.HYBRID_DYNAMIC_WATERFALL_01, "banner"),
    TTFTV_BANNER_HYBRID_DYNAMIC_WATERFALL_01(AdUnits.TTFTV_BANNER, AdSelectionIds.HYBRID_DYNAMIC_WATERFALL_01, "banner"),
    TTFTV_INLINE_BANNER_HYBRID_DYNAMIC_WATERFALL_01(AdUnits.TTFTV_INLINE_BANNER, AdSelectionIds.HYBRID_DYNAMIC_WATERFALL_01, "banner"),
    INTERSTITIAL_HYBRID_DYNAMIC_WATERFALL_01(AdUnits.DEFAULT_INTERSTITIAL, AdSelectionIds.HYBRID_DYNAMIC_WATERFALL_01, "interstitial"),
    TTFTV_INTERSTITIAL_HYBRID_DYNAMIC_WATERFALL_01(AdUnits.TTFTV_INTERSTITIAL, AdSelectionIds.HYBRID_DYNAMIC_WATERFALL_01, "interstitial"),
    REWARDED_HYBRID_DYNAMIC_WATERFALL_01(AdUnits.DEFAULT_REWARDED, AdSelectionIds.HYBRID_DYNAMIC_WATERFALL_01, "video"),
    NATIVE_HYBRID_DYNAMIC_WATERFALL_01(AdUnits.DEFAULT_NATIVE, AdSelectionIds.HYBRID_DYNAMIC_WATERFALL_01, "gamewall"),
    TTFTV_MREC_HYBRID_DYNAMIC_WATERFALL_01(AdUnits.TTFTV_MREC, AdSelectionIds.HYBRID_DYNAMIC_WATERFALL_01, "mrec"),

    /**
     * These are the only constants whose isSplitProcessors returns true, because the constructor
     * compares the selector id against HYBRID_MEDIATION_01.
     */
    BANNER_HYBRID_MEDIATION_01(AdUnits.DEFAULT_BANNER, AdSelectionIds.HYBRID_MEDIATION_01, "banner"),
    TTFTV_BANNER_HYBRID_MEDIATION_01(AdUnits.TTFTV_BANNER, AdSelectionIds.HYBRID_MEDIATION_01, "banner"),
    TTFTV_INLINE_BANNER_HYBRID_MEDIATION_01(AdUnits.TTFTV_INLINE_BANNER, AdSelectionIds.HYBRID_MEDIATION_01, "banner"),
    ADJUSTABLE_BANNER_HYBRID_MEDIATION_01(AdUnits.ADJUSTABLE_BANNER, AdSelectionIds.HYBRID_MEDIATION_01, "banner"),
    INTERSTITIAL_HYBRID_MEDIATION_01(AdUnits.DEFAULT_INTERSTITIAL, AdSelectionIds.HYBRID_MEDIATION_01, "interstitial"),
    TTFTV_INTERSTITIAL_HYBRID_MEDIATION_01(AdUnits.TTFTV_INTERSTITIAL, AdSelectionIds.HYBRID_MEDIATION_01, "interstitial"),
    REWARDED_HYBRID_MEDIATION_01(AdUnits.DEFAULT_REWARDED, AdSelectionIds.HYBRID_MEDIATION_01, "video"),
    NATIVE_HYBRID_MEDIATION_01(AdUnits.DEFAULT_NATIVE, AdSelectionIds.HYBRID_MEDIATION_01, "gamewall"),
    TTFTV_MREC_HYBRID_MEDIATION_01(AdUnits.TTFTV_MREC, AdSelectionIds.HYBRID_MEDIATION_01, "mrec"),
    SPLASH_HYBRID_MEDIATION_01(AdUnits.DEFAULT_SPLASH, AdSelectionIds.HYBRID_MEDIATION_01, "splash"),

    /**
     * The semicolon closes the constant list; a constant added above it must pass a unit, a
     * selector id and an ad-type string in that order.
     */
    ;

    /**
     * Ad unit returned by getAdUnitType; the getter name differs from the field name.
     */
    private final AdUnits adUnits;
    /**
     * Strategy id from AdSelectionIds; it also decides the value of splitProcessors.
     */
    private final String beSelectorId;
    /**
     * Ad-type string such as "banner" or "video", shared by several units.
     */
    private final String beAdTypeId;
    /**
     * Derived once in the constructor and never passed in, so it cannot disagree with
     * beSelectorId.
     */
    private final Boolean splitProcessors;

    /**
     * Runs once for each constant when the enum class is initialised; enum constructors are
     * implicitly private, so no other instances can exist.
     */
    AdSelectors(AdUnits adUnits, String beSelectorId, String beAdTypeId) {
        this.adUnits = adUnits;
        this.beSelectorId = beSelectorId;
        this.beAdTypeId = beAdTypeId;

        // Compares strings by content, so any selector id equal in text to HYBRID_MEDIATION_01
        // sets the flag; for example REWARDED_HYBRID_MEDIATION_01 gets true and
        // REWARDED_VIDEO_HEADERBIDDING gets false. The boolean result is boxed, so the field is
        // never null.
        this.splitProcessors = AdSelectionIds.HYBRID_MEDIATION_01.equals(beSelectorId) ? true : false;
    }

    public AdUnits getAdUnitType() {
        return adUnits;
    }

    public String getBeAdTypeId() {
        return beAdTypeId;
    }

    public String getBeSelectorId() {
        return beSelectorId;
    }

    /**
     * Returns a boxed Boolean that the constructor always sets, so unboxing it in a condition does
     * not throw.
     */
    public Boolean isSplitProcessors() {
        return splitProcessors;
    }
}
