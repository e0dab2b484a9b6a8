/*
 * Soft view that shows the first interstitial URL stored as JSON under "o7Interstitials".
 * getInterstitialUrl reads the preference on every call, so isPreloaded and showInternal both see
 * the latest stored value. showInternal fills the placeholder with a full-size JavaScript web view
 * that loads that URL, and hide destroys the web view before the base hide.
 */
package com.ixtenix.funnetworks.o7interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ixtenix.funnetworks.ui.SoftViewHelper;
import com.ixtenix.funnetworks.webview.O7WebViewClient;
import com.ixtenix.funnetworks.webview.VideoEnabledWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's own interstitial as a soft view: the first of the "o7Interstitials" that the grid stored
 * (a page URL, or an object with "url"), shown in a web view.
 */
public abstract class O7InterstitialViewHelper extends SoftViewHelper {

    private VideoEnabledWebView webView;

    public O7InterstitialViewHelper(Activity main, int placeholderId) {
        super(main, placeholderId);
    }

    private String getInterstitialUrl() {
        try {
            // The "prefs" file is read again on each call; nothing is cached.
            String stored = main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("o7Interstitials", null);
            JSONArray interstitials = stored != null ? new JSONArray(stored) : null;
            if (interstitials == null || interstitials.length() == 0) {
                return null;
            }
            Object first = interstitials.get(0);
            // For example, ["a"] gives "a" and [{"url":"b"}] gives "b", while [{"id":1}] gives
            // null through optString's null fallback.
            return first instanceof JSONObject ? ((JSONObject) first).optString("url", null) : first.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the grid delivered an interstitial to show. */
    public boolean isPreloaded() {
        return getInterstitialUrl() != null;
    }

    @Override
    protected void showInternal() {
        ViewGroup placeholder = getPlaceholder();
        String url = getInterstitialUrl();
        // With no placeholder or no URL, nothing is shown and webView stays null.
        if (placeholder == null || url == null) {
            return;
        }
        webView = new VideoEnabledWebView(main);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new O7WebViewClient(main));
        placeholder.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    @Override
    public void hide() {
        if (webView != null) {
            // The web view is destroyed and cleared before the base hide, so each show builds a
            // fresh one.
            webView.destroy();
            webView = null;
        }
        super.hide();
    }
}
