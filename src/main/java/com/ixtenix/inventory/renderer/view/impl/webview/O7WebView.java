/*
 * A WebView that renders creative HTML and lets native code run JavaScript in the page. Content
 * loads against a fixed base URL so relative resources resolve under it, outbound calls are sent
 * as javascript: URLs, and the WebViewClient and WebChromeClient are installed from outside
 * through the attach methods. Scrolling and touch-mode focus are turned off and JavaScript turned
 * on at construction, while obstruction and creative metadata queries return empty or fixed
 * values.
 */
package com.ixtenix.inventory.renderer.view.impl.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;
import com.ixtenix.inventory.renderer.view.CreativeMetadataContext;

import java.util.HashMap;
import java.util.Map;

public class O7WebView extends WebView implements RendererWebView {
    /**
     * Base URL for loadContent, so relative resource requests from the HTML resolve under this
     * host and pass through the client's interceptors.
     */
    public static final String HOST = "http://ads.example/";
    /**
     * False until set; WebViewFactory sets it to true for every view it creates.
     */
    private boolean isContainerInViewHierarchy = false;

    public O7WebView(Context context) {
        super(context);

        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        setFocusableInTouchMode(false);

        // Enable JavaScript
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadContent(String content) {
        // The final null leaves no history URL for the loaded data.
        loadDataWithBaseURL(HOST, content, "text/html", "UTF-8", null);
    }

    @Override
    public void dispatchOutboundViewMethod(String jsInvocation) {
        // E.g. "foo(1)" becomes "javascript:foo(1)", which loadUrl evaluates inside the current
        // page.
        String call = String.format("javascript:%s", jsInvocation);
        loadUrl(call);
    }

     public void setContainerInViewHierarchy(boolean containerInViewHierarchy) {
        isContainerInViewHierarchy = containerInViewHierarchy;
    }

    @Override
    public boolean isInContainerViewHierarchy() {
        return isContainerInViewHierarchy;
    }

    @Override
    public void cleanup() {
        // The view cannot be used after destroy, so this must be the last call on it.
        destroy();
    }

    @Override
    public Map<View, FriendlyObstructionPurpose> getFriendlyObstructions() {
        // A new empty map on each call, so no views are reported as obstructions.
        return new HashMap<>();
    }

    @Override
    public CreativeMetadataContext getCreativeMetadataContext() {
        return new CreativeMetadataContext(-1, -1);
    }

    @Override
    public View getAdView() {
        // The WebView itself is the view placed on screen.
        return this;
    }

    @Override
    public void notifyViewOnTop() {
        // No op
    }

    @Override
    public void updateContext(Context context) {
        // No op
    }

    @Override
    public void attachWebViewClient(WebViewClient webViewClient) {
        setWebViewClient(webViewClient);
    }

    @Override
    public void attachWebViewChromeClient(WebChromeClient webViewChromeClient) {
        setWebChromeClient(webViewChromeClient);
    }
}
