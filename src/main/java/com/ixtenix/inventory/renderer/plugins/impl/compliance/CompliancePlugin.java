/*
 * A renderer plugin that shows compliance screens in a web view and exposes them to native code.
 * init builds a controller and pushes a new web view onto the renderer stack with the controller
 * registered as a JavaScript bridge. Callers then use load and onNetworkStatusChanged, which only
 * forward to the controller. The plugin serves as the controller's source of the current top view.
 */
package com.ixtenix.inventory.renderer.plugins.impl.compliance;

import android.net.Uri;

import com.ixtenix.inventory.renderer.core.BaseComponentProvider;
import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.plugins.BasePlugin;
import com.ixtenix.inventory.renderer.plugins.impl.compliance.method.outbound.ComplianceOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelper;
import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.RendererViewTypes;
import com.ixtenix.inventory.renderer.view.impl.webview.O7WebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompliancePlugin extends BasePlugin implements BaseComponentProvider {

    private ComplianceController complianceController;

    @Override
    protected void init(PluginOutboundMethodDispatcher outboundMethodDispatcher) {
        ComplianceOutboundMethodDispatcher complianceOutboundMethodDispatcher =
                new ComplianceOutboundMethodDispatcher(outboundMethodDispatcher);
        // The plugin passes itself as the component provider, so the controller always sees the
        // current top view of the renderer.
        complianceController = new ComplianceController(complianceOutboundMethodDispatcher, this, rendererViewController,
                contextProvider);
        // The cast holds only if pushView returns an O7WebView for the WEBVIEW type.
        O7WebView topView = (O7WebView) rendererViewController.pushView(RendererViewTypes.WEBVIEW);
        // The bridge name is the scheme value with "Bridge" appended, so a value "x" would make
        // window.xBridge available to the page.
        topView.addJavascriptInterface(complianceController,
                String.format("%sBridge", PluginSchemes.COMPLIANCE_PLUGIN.value));
    }

    @Override
    protected List<PluginSchemes> getSupportedUriSchemes() {
        return Collections.singletonList(PluginSchemes.COMPLIANCE_PLUGIN);
    }

    @Override
    protected boolean isInboundMethodHandledSuccessfully(Uri uri) {
        log.debug("isInboundMethodHandledSuccessfully = {}", uri.toString());
        // Always false: the plugin handles no URIs even when the scheme matches; the page talks to
        // it through the bridge instead.
        return false;
    }

    @Override
    protected void setPluginEventSettingsDefaults(PluginEventSettingsHelper pluginEventSettingsHelper) {

    }

    @Override
    public PluginSchemes getPluginScheme() {
        return PluginSchemes.COMPLIANCE_PLUGIN;
    }

    @Override
    public Map<String, String> getResourceInjectionMap() {
        return new HashMap<>();
    }

    @Override
    public void cleanup() {
        // Only the controller is cleaned up; the base-class fields set in init are left as they
        // are here.
        complianceController.cleanupController();
    }

    @Override
    public RendererView getTopView() {
        return rendererViewController.getTopView();
    }

    public void load(String content, String complianceDataJson, CompliancePluginListener pluginListener, boolean showSpinner) {
        // Requires init first, since the controller is created there.
        complianceController.load(content, complianceDataJson, pluginListener, showSpinner);
    }

    public void onNetworkStatusChanged(String networkString) {
        complianceController.onNetworkStatusChanged(networkString);
    }

    @Override
    public String preprocessContent(String content) {
        return content;
    }

    @Override
    public void showContent() {

    }
}
