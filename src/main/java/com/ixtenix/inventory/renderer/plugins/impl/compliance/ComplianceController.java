/*
 * Drives a compliance web page shown in the renderer's top view and bridges its JavaScript calls
 * to native code. load stores the listener and data, then either navigates the page to a web
 * address, optionally behind a spinner, or pushes the compliance data to the page at once. The
 * page later calls back through the bridge methods to ask for data, report shown screens and
 * results, open browser links, close itself, or finish cleanup. Bridge calls arrive off the UI
 * thread, so most work is posted to the activity's UI thread, and cleanupController clears the
 * listener and provider there too.
 */
package com.ixtenix.inventory.renderer.plugins.impl.compliance;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixtenix.inventory.renderer.core.BaseComponentProvider;
import com.ixtenix.inventory.renderer.core.ContextProvider;
import com.ixtenix.inventory.renderer.core.outbound.RendererViewController;
import com.ixtenix.inventory.renderer.plugins.impl.compliance.method.inbound.ComplianceInboundMethodReceiver;
import com.ixtenix.inventory.renderer.plugins.impl.compliance.method.outbound.ComplianceOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.view.DialogSpinner;
import com.ixtenix.inventory.renderer.view.RendererView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ComplianceController implements ComplianceInboundMethodReceiver {

    private final Logger log = LoggerFactory.getLogger("O7InvRen");

    /**
     * Set by load and cleared by cleanupController; callbacks check it and do nothing once it is
     * gone.
     */
    private CompliancePluginListener pluginListener;
    /**
     * Kept from load so the page can request the same data again through getComplianceModuleData.
     */
    private String complianceDataJson;
    private BaseComponentProvider componentProvider;
    private RendererViewController rendererViewController;
    private ComplianceOutboundMethodDispatcher methodDispatcher;
    private ContextProvider contextProvider;
    /**
     * Exists only if load showed a spinner; onShown dismisses it and cleanup also clears the
     * reference.
     */
    private DialogSpinner dialogSpinner;

    ComplianceController(ComplianceOutboundMethodDispatcher methodDispatcher, BaseComponentProvider componentProvider,
                         RendererViewController rendererViewController, ContextProvider contextProvider) {
        this.methodDispatcher = methodDispatcher;
        this.componentProvider = componentProvider;
        this.rendererViewController = rendererViewController;
        this.contextProvider = contextProvider;
    }

    public void load(String content, String complianceDataJson, CompliancePluginListener pluginListener, boolean showSpinner) {
        log.debug("load - content = {} - complianceDataJson = {}", content, complianceDataJson);
        this.pluginListener = pluginListener;
        this.complianceDataJson = complianceDataJson;

        RendererView view = componentProvider.getTopView();
        // A string matching Android's web-address pattern is treated as a page to navigate to;
        // anything else, such as inline markup, is not loaded and the data is dispatched straight
        // away.
        if (Patterns.WEB_URL.matcher(content).matches()) {
            if (showSpinner) {
                showSpinnerDialog();
            }
            // Loads a script that redirects the web view to the address, which then can fetch the
            // data itself through the bridge.
            view.loadContent(String.format("<script>window.location.href = \"%s\";</script>", content));
        } else {
            dispatchComplianceModuleData();
        }
    }

    public void cleanupController() {
        log.debug("cleanupController");
        // Posted to the UI thread so the spinner is dismissed on the thread that showed it and the
        // fields are cleared in order with other queued callbacks.
        contextProvider.getActivity().runOnUiThread(() -> {
            if (dialogSpinner != null) {
                dialogSpinner.dismiss();
                dialogSpinner = null;
            }
            pluginListener = null;
            componentProvider = null;
        });
    }

    private void dispatchComplianceModuleData() {
        // Outbound calls into the web view are posted to the UI thread because callers include
        // bridge methods on a background thread.
        contextProvider.getActivity().runOnUiThread(() -> {
            if (methodDispatcher != null) {
                methodDispatcher.dispatchOnComplianceModuleData(complianceDataJson);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void getComplianceModuleData() {
        log.debug("getComplianceModuleData");
        dispatchComplianceModuleData();
    }

    @Override
    @JavascriptInterface
    public void onResult(String resultJson) {
        log.debug("onResult - resultJson = {}", resultJson);
        // The listener is checked inside the posted task, so a cleanup queued first suppresses the
        // callback.
        contextProvider.getActivity().runOnUiThread(() -> {
            boolean hasPluginListener = pluginListener != null;
            if (hasPluginListener) {
                pluginListener.onScreenResult(resultJson);
            }
        });
    }

    @JavascriptInterface
    public void onShown(String screenId) {
        log.debug("onShown - screenId = {}", screenId);
        contextProvider.getActivity().runOnUiThread(() -> {
            // The spinner is dismissed but its reference kept; a second dismiss happens during
            // cleanup.
            if (dialogSpinner != null) {
                dialogSpinner.dismiss();
            }
            boolean hasPluginListener = pluginListener != null;
            if (hasPluginListener) {
                pluginListener.onScreenShown(screenId);
            }
        });
    }

    @JavascriptInterface
    public void openExternalUrl(String url) {
        log.debug("openExternalUrl - url = {}", url);
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only http and https, in any letter case, are opened; a relative URL with no scheme or a
        // custom scheme is logged and dropped.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            log.warn("openExternalUrl - unsupported url scheme = {}", scheme);
            return;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        // The browsable category limits the intent to apps that accept links opened from a
        // browser.
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        contextProvider.getActivity().startActivity(browserIntent);
    }

    @JavascriptInterface
    public void closeWebApp(boolean shouldClose) {
        log.debug("closeWebApp - shouldClose = {}", shouldClose);
        // With no listener, because load was never called or cleanup has run, the request is
        // ignored entirely, including the pop.
        boolean hasPluginListener = pluginListener != null;
        if (hasPluginListener) {
            pluginListener.onScreenClosed();
            if (shouldClose) {
                // The view is popped only when the page asks for it; onScreenClosed is reported
                // either way.
                contextProvider.getActivity().runOnUiThread(() -> rendererViewController.popView());
            }
        }
    }

    @Override
    @JavascriptInterface
    public void onCleanupComplete() {
        log.debug("onCleanupComplete");
        // The provider is read here, before a cleanupController queued on the UI thread clears
        // it; if cleanup has already cleared it, nothing is destroyed here.
        BaseComponentProvider provider = componentProvider;
        if (provider == null) {
            return;
        }
        contextProvider.getActivity().runOnUiThread(() -> {
            RendererView topView = provider.getTopView();
            // Only a WebView top view is destroyed; any other view type is left alone.
            if (topView instanceof WebView) {
                ((WebView) topView).destroy();
            }
        });
    }

    private void showSpinnerDialog() {
        // Created on the calling thread; load reaches this from the caller's thread, not a bridge
        // thread.
        dialogSpinner = new DialogSpinner(contextProvider.getActivity());
        dialogSpinner.show();
    }

    public void onNetworkStatusChanged(String networkStatus) {
        // Forwards a network status string to the page, on the UI thread like the other outbound
        // calls.
        contextProvider.getActivity().runOnUiThread(() -> {
            if (methodDispatcher != null) {
                methodDispatcher.dispatchOnNetworkChangedData(networkStatus);
            }
        });
    }
}
