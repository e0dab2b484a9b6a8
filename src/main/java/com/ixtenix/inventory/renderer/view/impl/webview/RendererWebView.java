/*
 * Adds hooks to RendererView for installing the WebViewClient and WebChromeClient that receive
 * page events.
 */
package com.ixtenix.inventory.renderer.view.impl.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.ixtenix.inventory.renderer.view.RendererView;

public interface RendererWebView extends RendererView {
    void attachWebViewClient(WebViewClient webViewClient);
    void attachWebViewChromeClient(WebChromeClient webViewChromeClient);
}
