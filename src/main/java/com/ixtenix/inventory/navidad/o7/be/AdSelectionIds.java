/*
 * String ids for ad selection strategies, held in public static fields that are not final and so
 * can be reassigned at run time.
 */
package com.ixtenix.inventory.navidad.o7.be;

public class AdSelectionIds {
    public static String HYBRID = "hybrid";
    public static String HYBRID_MEDIATION_01 = "hybrid_mediation_01";
    public static String HYBRID_DYNAMIC_WATERFALL_01 = "hybrid_dynamic_waterfall_01";
    /**
     * The field is named HB, but its value is "hb_waterfall".
     */
    public static String HB = "hb_waterfall";
    public static String PRELOADABLE_WATERFALL_01 = "preloadable_waterfall_01";
    public static String PRELOADABLE_WATERFALL_02 = "preloadable_waterfall_02";
    public static String PRELOADABLE_WATERFALL_03 = "preloadable_waterfall_03";
    public static String WATERFALL = "waterfall";
}
