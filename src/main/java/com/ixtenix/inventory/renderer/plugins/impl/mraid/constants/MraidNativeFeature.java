package com.ixtenix.inventory.renderer.plugins.impl.mraid.constants;

/**
 * The device features an MRAID creative may ask supports() for.
 */
public enum MraidNativeFeature {
    SMS("sms"),
    TEL("tel"),
    CALENDAR("calendar"),
    STORE_PICTURE("storePicture"),
    INLINE_VIDEO("inlineVideo");

    /**
     * Must match the keys dispatchSupports sends, since supports() looks features up by these
     * names.
     */
    public final String value;

    MraidNativeFeature(String value) {
        this.value = value;
    }
}
