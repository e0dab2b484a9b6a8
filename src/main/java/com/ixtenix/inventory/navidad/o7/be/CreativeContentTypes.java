package com.ixtenix.inventory.navidad.o7.be;

/**
 * The creative an RTB adapter renders (the ad config's "cCT" value).
 */
public enum CreativeContentTypes {
    HTML("html"),
    VIDEO("video");

    /**
     * The ad config's spelling of the type.
     */
    private final String id;

    CreativeContentTypes(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Matches the constant name or the id, ignoring case; anything else, null included, gives null.
     */
    public static CreativeContentTypes convertFromBeToType(String beCreativeContentType) {
        for (CreativeContentTypes type : values()) {
            // "VIDEO" or "video" in any case matches; the first match in declaration order wins.
            if (type.name().equalsIgnoreCase(beCreativeContentType) || type.id.equalsIgnoreCase(beCreativeContentType)) {
                return type;
            }
        }
        return null;
    }
}
