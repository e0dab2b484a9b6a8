/*
 * Soft view that builds its web view each time it is shown. canShowInternal allows showing only
 * after setLoadUrl has given a URL. showInternal fills the placeholder with a full-size JavaScript
 * web view, adds an optional close button and loads the page. hide destroys the web view before
 * the base hide, and the back key first walks the web view's history.
 */
package com.ixtenix.funnetworks.grid;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtenix.funnetworks.ui.SoftViewHelper;
import com.ixtenix.funnetworks.webview.O7WebViewClient;
import com.ixtenix.funnetworks.webview.VideoEnabledWebView;

/**
 * The grid (the app's own promotion page) as a soft view: a web view with the grid page, or another
 * page that opens in its place, and a close button.
 */
public abstract class GridSoftViewHelper extends SoftViewHelper {

    private String loadUrl;
    private boolean defaultGridPage;
    /**
     * 0 means no close button is added.
     */
    private int closeButtonResId;
    private VideoEnabledWebView webView;

    public GridSoftViewHelper(Activity main, int placeholderId) {
        super(main, placeholderId);
    }

    /** The page to show; isDefault tells the grid's own page from one opened in its place. */
    public void setLoadUrl(String loadUrl, boolean isDefault) {
        this.loadUrl = loadUrl;
        this.defaultGridPage = isDefault;
    }

    public boolean isDefaultGridPage() {
        return defaultGridPage;
    }

    public void setCloseButton(int drawableResId) {
        this.closeButtonResId = drawableResId;
    }

    @Override
    protected boolean canShowInternal() {
        return loadUrl != null;
    }

    @Override
    protected void showInternal() {
        ViewGroup placeholder = getPlaceholder();
        // Without a placeholder nothing is built, and webView stays null for hide and
        // onBackPressed.
        if (placeholder == null) {
            return;
        }
        webView = new VideoEnabledWebView(main);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new O7WebViewClient(main));
        placeholder.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The button is added after the web view, so it sits above it in the top end corner;
        // clicking it runs hide.
        if (closeButtonResId != 0) {
            ImageView close = new ImageView(main);
            close.setImageResource(closeButtonResId);
            close.setOnClickListener(v -> hide());
            placeholder.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        // The page loads only after the client is set and the view is attached, so O7WebViewClient
        // sees the whole navigation.
        webView.loadUrl(loadUrl);
    }

    @Override
    public void hide() {
        if (webView != null) {
            // The web view is destroyed and cleared before the base hide; the next show builds a
            // new one.
            webView.destroy();
            webView = null;
        }
        super.hide();
    }

    @Override
    public boolean onBackPressed() {
        // Back steps through the page history first; only when there is none left does the base
        // class handle it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }
}
