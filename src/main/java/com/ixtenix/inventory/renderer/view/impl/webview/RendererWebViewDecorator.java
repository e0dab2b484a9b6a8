/*
 * Builds one WebViewClient and one WebChromeClient from the renderer's listeners, dispatcher,
 * resource map and context, and installs both on a view when apply is called. Views that are not
 * RendererWebView are left untouched. The same client instances are installed on every view passed
 * to apply, so those views share the resource map and listeners.
 */
package com.ixtenix.inventory.renderer.view.impl.webview;

import android.content.Context;

import com.ixtenix.inventory.renderer.core.RendererDisplayListener;
import com.ixtenix.inventory.renderer.core.RendererLoadListener;
import com.ixtenix.inventory.renderer.core.inbound.RendererViewOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.manager.maintainer.RendererViewDecorator;

import java.util.Map;

public class RendererWebViewDecorator implements RendererViewDecorator {
    private O7WebViewClient webViewClient;
    private O7WebViewChromeClient webViewChromeClient;

    public RendererWebViewDecorator(RendererLoadListener rendererLoadListener,
                                    RendererDisplayListener rendererDisplayListener,
                                    RendererViewOutboundMethodDispatcher rendererViewOutboundMethodDispatcher,
                                    Map<String, String> resourceMap,
                                    Context context) {
        // Argument order differs from this constructor: the display listener comes first.
        webViewClient = new O7WebViewClient(rendererDisplayListener,
                rendererLoadListener,
                rendererViewOutboundMethodDispatcher,
                resourceMap,
                context);
        webViewChromeClient = new O7WebViewChromeClient();
    }

    @Override
    public void apply(RendererView rendererView) {
        // Other view types have no client hooks and are skipped.
        if (rendererView instanceof RendererWebView) {
            RendererWebView rendererWebView = (RendererWebView) rendererView;
            rendererWebView.attachWebViewClient(webViewClient);
            rendererWebView.attachWebViewChromeClient(webViewChromeClient);
        }
    }
}
