package com.ixtenix.inventory.renderer.plugins.impl.compliance.method.inbound;

import android.webkit.JavascriptInterface;

/**
 * Methods here are exposed to page script through the WebView JavaScript bridge, so each one keeps
 * the JavascriptInterface annotation or script cannot call it.
 */
public interface ComplianceInboundMethodReceiver {

    /**
     * Requests the compliance module data.
     */
    @JavascriptInterface
    void getComplianceModuleData();

    /**
     * Callback when the cleanup is complete.
     */
    @JavascriptInterface
    void onCleanupComplete();

    /**
     * Callback with the result of the compliance module.
     */
    @JavascriptInterface
    void onResult(String resultJson);

}
