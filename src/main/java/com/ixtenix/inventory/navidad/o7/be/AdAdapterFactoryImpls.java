package com.ixtenix.inventory.navidad.o7.be;

/**
 * The factory implementation an adapter of the ad config asks for (its "fI" value).
 */
public enum AdAdapterFactoryImpls {
    DEFAULT("default"),
    MEDIATION("mediation"),
    OFFLINE("offline"),
    HB("hb"),
    S2S("s2s"),
    HB_LOADER("hb-loader"),
    HB_RENDERER("hb-renderer");

    /**
     * The ad config's spelling; it differs from the name only by case, or by a hyphen for the
     * hb-loader and hb-renderer ones.
     */
    private final String id;

    AdAdapterFactoryImpls(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Matches the constant name or the id, ignoring case; anything else, null included, gives null.
     */
    public static AdAdapterFactoryImpls convertFromBeToType(String beFactoryImplId) {
        for (AdAdapterFactoryImpls impl : values()) {
            // "HB_LOADER" and "hb-loader" both give HB_LOADER; equalsIgnoreCase is false for null.
            if (impl.name().equalsIgnoreCase(beFactoryImplId) || impl.id.equalsIgnoreCase(beFactoryImplId)) {
                return impl;
            }
        }
        return null;
    }
}
