package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewNavigationClient extends WebViewClient {

    private boolean pageStarted = false;
    private boolean pageFinished = false;
    private String originalUrl = null;
    private WebViewMonitor owner;

    WebViewNavigationClient(WebViewMonitor owner) {
        this.owner =  owner;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageStarted = true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        owner.onPageLoaded(view);
        pageStarted = false;
        pageFinished = true;
        if (originalUrl == null) {
            originalUrl = view.getOriginalUrl();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleCustomScheme(view, url)) {
            return true;
        }

        if (originalUrl == null) {
            originalUrl = view.getOriginalUrl();
        }

        owner.onNavigate(view, url, hasNavigated(view));
        pageFinished = true;
        pageStarted = false;

        if (!hasCustomClient() && owner.openExternal) {
            return ExternalUrlHandler.handle(view, url);
        }

        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    /**
     *
     * @return true if a client is set and its class is not exactly WebViewClient.class
     */
    private boolean hasCustomClient() {
        ViewState viewState = owner.bridge.getListener();
        return (viewState.getClient() != null && !viewState.getClient().getClass().equals(WebViewClient.class));
    }

    /**
     * Checks whether a navigation happened: either a page was started and finished,
     * or the web view's current original URL differs from the stored one.
     *
     * @return true if has navigated.
     */
    private boolean hasNavigated(WebView webView) {
        return (pageStarted && pageFinished) || (webView.getOriginalUrl() != null && originalUrl != null &&
                !webView.getOriginalUrl().equals(originalUrl));
    }
    /**
     *
     * @return true in case that URL loading should be overridden.
     */
    private boolean handleCustomScheme(WebView webView, String url) {
        if (url.startsWith(owner.prefix)) {
            originalUrl = webView.getOriginalUrl();
            String message = url.substring(owner.prefix.length());
            owner.onCustomScheme(webView, owner.prefix, message);
            return true;
        }

        return false;
    }
}
