/*
 * String identifiers for ad unit variants, each constant's value being its own name in lower case.
 */
package com.ixtenix.inventory.navidad.o7.be;

public class AdUnitIds {

    public static final String DEFAULT = "default";
    public static final String ADJUSTABLE = "adjustable";
    public static final String SIMPLE = "simple";
    public static final String TTFTV = "ttftv";
    public static final String TTFTV_INLINE = "ttftv_inline";
}
