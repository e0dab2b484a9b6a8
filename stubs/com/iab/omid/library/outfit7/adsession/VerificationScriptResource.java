/*
 * Stand-in for the IAB Open Measurement SDK (an ad measurement service, not served here): called members only.
 * Sessions keep their views and state so calls run in the order the SDK asks; nothing is measured or sent.
 */
package com.iab.omid.library.outfit7.adsession;

import java.net.URL;

public final class VerificationScriptResource {
    private VerificationScriptResource() {
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey,
            URL javascriptResourceUrl, String verificationParameters) {
        if (vendorKey == null || vendorKey.isEmpty() || javascriptResourceUrl == null) {
            throw new IllegalArgumentException("vendor and script url are required");
        }
        return new VerificationScriptResource();
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL javascriptResourceUrl) {
        if (javascriptResourceUrl == null) {
            throw new IllegalArgumentException("script url is required");
        }
        return new VerificationScriptResource();
    }
}
