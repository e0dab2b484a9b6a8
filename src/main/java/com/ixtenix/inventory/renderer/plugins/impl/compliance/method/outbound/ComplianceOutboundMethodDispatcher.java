package com.ixtenix.inventory.renderer.plugins.impl.compliance.method.outbound;

import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;

/**
 * Hands data to the compliance web app, which takes it in its global functions
 * onComplianceModuleData(json) and onNetworkChangedData(json): the module data comes escaped for a
 * string literal, the network status as a JSON value.
 */
public class ComplianceOutboundMethodDispatcher {
    private final PluginOutboundMethodDispatcher outboundMethodDispatcher;

    public ComplianceOutboundMethodDispatcher(PluginOutboundMethodDispatcher outboundMethodDispatcher) {
        this.outboundMethodDispatcher = outboundMethodDispatcher;
    }

    public void dispatchOnComplianceModuleData(String escapedComplianceDataJson) {
        // The caller must hand in JSON that is already escaped; these quotes make it a JS string
        // literal.
        dispatch("onComplianceModuleData", "\"" + escapedComplianceDataJson + "\"");
    }

    public void dispatchOnNetworkChangedData(String networkStatusJson) {
        dispatch("onNetworkChangedData", networkStatusJson);
    }

    private void dispatch(String function, String argument) {
        // The guard skips the call when the page has not defined the function, instead of raising
        // a script error.
        outboundMethodDispatcher.dispatchPluginOutboundMethod(
                "window." + function + " && " + function + "(" + argument + ")");
    }
}
