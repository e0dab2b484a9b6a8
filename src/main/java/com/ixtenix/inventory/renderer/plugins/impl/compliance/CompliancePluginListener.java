/*
 * Callbacks the compliance page's screen events are reported to.
 */
package com.ixtenix.inventory.renderer.plugins.impl.compliance;

public interface CompliancePluginListener {
    void onScreenShown(String screenId);

    void onScreenResult(String resultJson);

    void onScreenClosed();
}
