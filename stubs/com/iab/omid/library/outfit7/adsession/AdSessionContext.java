/*
 * Stand-in for the IAB Open Measurement SDK (an ad measurement service, not served here): called members only.
 * Sessions keep their views and state so calls run in the order the SDK asks; nothing is measured or sent.
 */
package com.iab.omid.library.outfit7.adsession;

import android.webkit.WebView;

import java.util.List;

public final class AdSessionContext {
    private AdSessionContext() {
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView,
            String contentUrl, String customReferenceData) {
        if (partner == null || webView == null) {
            throw new IllegalArgumentException("partner and web view are required");
        }
        return new AdSessionContext();
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String contentUrl,
            String customReferenceData) {
        if (partner == null || omidJsScriptContent == null || verificationScriptResources == null) {
            throw new IllegalArgumentException("partner, script and verification resources are required");
        }
        return new AdSessionContext();
    }
}
