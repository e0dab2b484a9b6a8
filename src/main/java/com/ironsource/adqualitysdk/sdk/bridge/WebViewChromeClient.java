/*
 * Sends a WebView's JavaScript prompts and its first full load progress to the owning
 * WebViewMonitor; prompts are passed on every time, while the load callback fires at most once per
 * client instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {

    private boolean progressDone = false;
    private WebViewMonitor owner;

    WebViewChromeClient(WebViewMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                    JsPromptResult result) {
        owner.onJsPrompt(view, message);
        // Returning false leaves the prompt to the WebView's default handling.
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The progressDone latch resets only when attachChromeClient installs a new client.
        if((newProgress == 100) && !progressDone) {
            progressDone = true;
            owner.onPageLoaded(view);
        }
    }
}
