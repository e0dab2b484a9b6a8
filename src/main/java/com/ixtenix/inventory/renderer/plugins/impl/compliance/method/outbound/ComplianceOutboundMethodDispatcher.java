package com.ixtenix.inventory.renderer.plugins.impl.compliance.method.outbound;

import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;

import org.json.JSONObject;

/**
 * Hands data to the compliance web app, which takes it in its global functions
 * onComplianceModuleData(json) and onNetworkChangedData(json).
 */
public class ComplianceOutboundMethodDispatcher {
    private final PluginOutboundMethodDispatcher outboundMethodDispatcher;

    public ComplianceOutboundMethodDispatcher(PluginOutboundMethodDispatcher outboundMethodDispatcher) {
        this.outboundMethodDispatcher = outboundMethodDispatcher;
    }

    public void dispatchOnComplianceModuleData(String complianceDataJson) {
        dispatch("onComplianceModuleData", complianceDataJson);
    }

    public void dispatchOnNetworkChangedData(String networkStatus) {
        dispatch("onNetworkChangedData", networkStatus);
    }

    private void dispatch(String function, String argument) {
        outboundMethodDispatcher.dispatchPluginOutboundMethod(
                "window." + function + " && " + function + "(" + JSONObject.quote(argument) + ")");
    }
}
