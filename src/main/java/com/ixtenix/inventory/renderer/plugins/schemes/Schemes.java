package com.ixtenix.inventory.renderer.plugins.schemes;

/**
 * URI schemes the MRAID native features and URL handling tell apart; a scheme prints as its name
 * in URIs ("tel", so "tel:").
 */
public enum Schemes {
    HTTP("http"),
    HTTPS("https"),
    TEL("tel"),
    SMS("sms"),
    GOOGLE_PLAY("market");

    private final String value;

    Schemes(String value) {
        this.value = value;
    }

    /**
     * Ignores case, so "HTTPS" matches; null never matches.
     */
    public boolean isEqualTo(String scheme) {
        return value.equalsIgnoreCase(scheme);
    }

    @Override
    public String toString() {
        return value;
    }
}
