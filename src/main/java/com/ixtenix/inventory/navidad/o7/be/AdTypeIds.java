/*
 * String identifiers for ad types; NATIVE holds the value "gamewall", so match on the constant
 * rather than on its field name.
 */
package com.ixtenix.inventory.navidad.o7.be;

public class AdTypeIds {

    public static final String MREC = "mrec";
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String VIDEO = "video";
    public static final String NATIVE = "gamewall";
    public static final String SPLASH = "splash";
}
