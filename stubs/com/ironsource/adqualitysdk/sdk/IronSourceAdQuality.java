/*
 * Stand-in for the ironSource AdQuality SDK entry point (not served by any registry here): keeps the
 * consent, listener and configuration it is given and whether it runs; it watches no ads, so the
 * listener is never called.
 */
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;

public class IronSourceAdQuality {

    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    private boolean userConsent;
    private ISAdQualityAdListener adListener;
    private String appKey;
    private ISAdQualityConfig config;

    public static IronSourceAdQuality getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, String appKey, ISAdQualityConfig config) {
        this.appKey = appKey;
        this.config = config;
    }

    public synchronized void shutdown() {
        appKey = null;
        config = null;
    }

    public synchronized void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }

    public synchronized void setAdListener(ISAdQualityAdListener adListener) {
        this.adListener = adListener;
    }
}
