package com.ixtenix.inventory.renderer.plugins.impl.mraid.constants;

/**
 * App stores reached through their own URI scheme; query is the web page that stands in for the
 * store app, taking the original URI's query.
 */
public enum StoreApp {
    GOOGLE_PLAY("market", "https://play.google.com/store/apps/details?%s");

    public final String scheme;
    public final String query;

    StoreApp(String scheme, String query) {
        this.scheme = scheme;
        this.query = query;
    }

    /**
     * Schemes match ignoring case; a null or unlisted scheme gives null.
     */
    public static StoreApp getStoreAppForIntentScheme(String scheme) {
        for (StoreApp storeApp : values()) {
            if (storeApp.scheme.equalsIgnoreCase(scheme)) {
                return storeApp;
            }
        }
        return null;
    }
}
