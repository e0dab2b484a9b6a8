/*
 * Maps ad units and ad types to SLF4J markers for tagging log output by ad format. Each constant
 * wraps the marker whose name matches the constant's own name. Both getFor overloads pick a
 * constant with a switch and fall back to COMMON for any value they do not list.
 */
package com.ixtenix.inventory.navidad.logging;

import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.api.core.AdUnits;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public enum LogMarkers {
    COMMON(MarkerFactory.getMarker("COMMON")),
    BANNER(MarkerFactory.getMarker("BANNER")),
    REWARDED(MarkerFactory.getMarker("REWARDED")),
    NATIVE(MarkerFactory.getMarker("NATIVE")),
    MREC(MarkerFactory.getMarker("MREC")),
    INTERSTITIAL(MarkerFactory.getMarker("INTERSTITIAL")),
    SPLASH(MarkerFactory.getMarker("SPLASH"));

    public Marker marker;

    LogMarkers(Marker marker) {
        this.marker = marker;
    }


    /**
     * Several units share a marker: the four banner units give BANNER and both interstitial units
     * give INTERSTITIAL, so TTFTV_INLINE_BANNER, for example, falls into the banner case. A null
     * adUnit makes the switch throw NullPointerException.
     */
    public static Marker getFor(AdUnits adUnit) {
        LogMarkers retVal = COMMON;
        switch (adUnit) {
            case DEFAULT_BANNER:
            case ADJUSTABLE_BANNER:
            case TTFTV_BANNER:
            case TTFTV_INLINE_BANNER:
                retVal = BANNER;
                break;
            case DEFAULT_REWARDED:
                retVal = REWARDED;
                break;
            case DEFAULT_NATIVE:
                retVal = NATIVE;
                break;
            case TTFTV_MREC:
                retVal = MREC;
                break;
            case DEFAULT_INTERSTITIAL:
            case TTFTV_INTERSTITIAL:
                retVal = INTERSTITIAL;
                break;
            case DEFAULT_SPLASH:
                retVal = SPLASH;
                break;
        }
        return retVal.marker;
    }

    /**
     * Each listed type maps to the constant with the same name; unlisted types yield COMMON, and a
     * null adType throws NullPointerException.
     */
    public static Marker getFor(AdTypes adType) {
        LogMarkers retVal = COMMON;
        switch (adType) {
            case BANNER:
                retVal = BANNER;
                break;
            case REWARDED:
                retVal = REWARDED;
                break;
            case NATIVE:
                retVal = NATIVE;
                break;
            case MREC:
                retVal = MREC;
                break;
            case INTERSTITIAL:
                retVal = INTERSTITIAL;
                break;
            case SPLASH:
                retVal = SPLASH;
                break;
        }
        return retVal.marker;
    }
}
