/*
 * Keeps one monitor per WebView and passes that WebView's events on to registered listeners.
 * getInstance looks the WebView up in a static weak-keyed map, so a monitor is created once and
 * its entry can go once the WebView is collected. The constructor wraps the WebView in a
 * WebViewHolder and installs a navigation client and a chrome client that report back here. Each
 * callback copies the listener set before looping, so a listener can add or remove listeners
 * during dispatch, and null entries are skipped.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WebViewMonitor implements BridgeCallback{

    private static Map<WebView, WebViewMonitor> instances = new WeakHashMap<>();

    String prefix;
    WebViewHolder bridge;
    boolean openExternal;
    private Set<BridgeCallback> listeners = new HashSet<>();

    private WebViewMonitor(WebView webview, String prefix, boolean openExernal) {
        this.prefix = prefix;
        bridge = new WebViewHolder(webview);
        this.openExternal = openExernal;
        bridge.setWebViewClient(new WebViewNavigationClient(this));
        bridge.setWebChromeClient(new WebViewChromeClient(this));
    }

    /**
     * prefix and openExernal are used only when the monitor is first created; later calls for the
     * same WebView return the existing monitor unchanged.
     */
    public static WebViewMonitor getInstance(WebView webview, String prefix, boolean openExernal) {
        WebViewMonitor instance = instances.get(webview);
        if (instance == null) {
            instance = new WebViewMonitor(webview, prefix, openExernal);
            instances.put(webview, instance);
        }

        return instance;
    }

    /**
     * A fresh client starts with empty page-tracking state, so reattaching resets navigation
     * detection.
     */
    public final void attachClient() {
        bridge.setWebViewClient(new WebViewNavigationClient(this));
    }

    public final void attachChromeClient() {
        bridge.setWebChromeClient(new WebViewChromeClient(this));
    }

    /**
     * Listeners are kept in a HashSet, so adding the same listener twice still delivers each event
     * to it once.
     */
    public final void addListener(BridgeCallback listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(BridgeCallback listener) {
        this.listeners.remove(listener);
    }

    public final boolean isReady() {
        return  bridge.isClientSet();
    }

    public final WebView getWebView() {
        return bridge.getWebView();
    }

    public final ViewState getState() {
        return bridge.getListener();
    }

    @Override
    public final void onPageLoaded(WebView webView) {
        Set<BridgeCallback> tempListeners = new HashSet<>(listeners);
        for (BridgeCallback listener : tempListeners) {
            if (listener != null) {
                listener.onPageLoaded(webView);
            }
        }
    }

    @Override
    public final void onCustomScheme(WebView webView, String scheme, String message) {
        Set<BridgeCallback> tempListeners = new HashSet<>(listeners);
        for (BridgeCallback listener : tempListeners) {
            if (listener != null) {
                listener.onCustomScheme(webView, scheme, message);
            }
        }
    }

    @Override
    public final void onNavigate(WebView webView, String url, boolean byUser) {
        Set<BridgeCallback> tempListeners = new HashSet<>(listeners);
        for (BridgeCallback listener : tempListeners) {
            if (listener != null) {
                listener.onNavigate(webView, url, byUser);
            }
        }
    }

    @Override
    public final void onJsPrompt(WebView webView, String message) {
        Set<BridgeCallback> tempListeners = new HashSet<>(listeners);
        for (BridgeCallback listener : tempListeners) {
            if (listener != null) {
                listener.onJsPrompt(webView, message);
            }
        }
    }
}
