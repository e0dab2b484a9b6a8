/*
 * Creates O7WebView instances as the RendererViewFactory, marking each as already in the container
 * view hierarchy.
 */
package com.ixtenix.inventory.renderer.view.impl.webview;

import android.content.Context;

import com.ixtenix.inventory.renderer.view.manager.maintainer.RendererViewFactory;

public class WebViewFactory implements RendererViewFactory {

    @Override
    public O7WebView createRendererView(Context context) {
        O7WebView webView = new O7WebView(context);
        webView.setContainerInViewHierarchy(true);
        return webView;
    }
}
