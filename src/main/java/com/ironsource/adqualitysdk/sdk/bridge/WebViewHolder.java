/*
 * Holds a WebView weakly and installs wrapper clients on it that combine the WebView's current
 * client with a supplied one. setWebViewClient fetches the current client through
 * ExternalUrlHandler, wraps both in a DelegatingWebViewClient, keeps that wrapper weakly as the
 * listener and records in clientSet whether installation succeeded. setWebChromeClient does the
 * same for the chrome client but records nothing. Failures in either are logged through
 * ErrorLogger and not rethrown.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public final class WebViewHolder {
    private static long xorKey = -7429821912536896870L;
    /**
     * Weak so the holder does not keep the WebView in memory; both setters recheck for null before
     * use.
     */
    private WeakReference<WebView> viewRef;
    /**
     * getListener returns null until setWebViewClient has built a wrapper, and again once that
     * wrapper is collected.
     */
    private WeakReference<ViewState> listenerRef;
    private boolean clientSet;

    public WebViewHolder(WebView webView) {
        this.viewRef = new WeakReference<>(webView);
    }

    public final WebView getWebView() {
        return this.viewRef.get();
    }

    public final ViewState getListener() {
        return this.listenerRef == null ? null : this.listenerRef.get();
    }

    private void setListener(ViewState listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    private static void wrapCallback(JsCallable jsCallable) {
        new WeakReference<>(jsCallable);
    }

    public final void setWebViewClient(WebViewClient delegateClient) {
        WebView webView = this.getWebView();
        if (webView == null) {
            // A collected WebView counts as not installed, overwriting any earlier true.
            this.clientSet = false;
            return;
        }

        try {
            WebViewClient existingClient = ExternalUrlHandler.getWebViewClient(webView);
            DelegatingWebViewClient wrapper = new DelegatingWebViewClient(existingClient, delegateClient);
            // The listener is recorded before installing, so it stays set even if the install call
            // below throws.
            this.setListener(wrapper);
            webView.setWebViewClient(wrapper);
            this.clientSet = true;
        } catch (Exception e) {
            // The error is logged with false as the last flag and swallowed, so callers learn of
            // failure only through isClientSet.
            ErrorLogger.logError(decodeString("", 62687 - TextUtils.getCapsMode("", 0, 0)).intern(), decodeString("", View.resolveSizeAndState(0, 0, 0) + 49711).intern(), e, false);
            this.clientSet = false;
        }
    }

    public final void setWebChromeClient(WebChromeClient chromeClient) {
        WebView webView = this.getWebView();
        if (webView == null) {
            return;
        }

        try {
            WebChromeClient existingClient = ExternalUrlHandler.getWebChromeClient(webView);
            WebChromeClientWrapper wrapper = new WebChromeClientWrapper(existingClient, chromeClient);
            wrapCallback(wrapper);
            webView.setWebChromeClient(wrapper);
        } catch (Exception e) {
            // Errors here are logged the same way, but no flag records them.
            ErrorLogger.logError(decodeString("", KeyEvent.getDeadChar(0, 0) + 62687).intern(), decodeString("", (KeyEvent.getMaxKeyCode() >> 16) + 62819).intern(), e, false);
        }
    }

    /**
     * Reflects only the latest setWebViewClient call.
     */
    public final boolean isClientSet() {
        return this.clientSet;
    }

    // XOR-decodes a string with the index-scaled seed and the class key.
    private static String decodeString(String encoded, int seed) {
        char[] array = encoded != null ? encoded.toCharArray() : (char[]) null;
        synchronized (XorState.lock) {
            // Same scheme as ActivityPoller.decodeString but with this class's key, sharing the
            // same XorState lock.
            XorState.shift = seed;
            char[] decoded = new char[array.length];
            XorState.index = 0;

            while (XorState.index < array.length) {
                decoded[XorState.index] = (char) ((int) ((long) array[XorState.index] ^ (long) (XorState.index * XorState.shift) ^ WebViewHolder.xorKey));
                ++XorState.index;
            }

            return new String(decoded);
        }
    }
}
