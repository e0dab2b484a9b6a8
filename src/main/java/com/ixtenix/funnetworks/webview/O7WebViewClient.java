package com.ixtenix.funnetworks.webview;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtenix.funnetworks.util.Util;

/**
 * Loads web pages (http, https) in the web view and hands every other link (store, mail, app
 * links) to the app that handles it.
 */
public class O7WebViewClient extends WebViewClient {

    private final Activity activity;

    public O7WebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // False lets the web view load the page itself; any other scheme goes to openURL and the
        // page stays.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // The result is ignored, so a link that no app handles does nothing.
        Util.openURL(url, activity);
        return true;
    }
}
