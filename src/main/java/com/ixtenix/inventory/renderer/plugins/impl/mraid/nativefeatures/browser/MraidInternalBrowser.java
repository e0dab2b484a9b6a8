/*
 * An activity that shows one web page in a WebView filling the height, with a row of buttons below
 * it, one per BrowserButton value, all built in code. It reads the URL from the launching intent's
 * OPEN_URL_KEY extra and finishes at once when the extra is absent. Clicks go through onButton,
 * and the WebView is destroyed along with the activity.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The in-app browser for web links an ad opens: the page with back, forward, close and refresh
 * buttons under it. The URL comes in the OPEN_URL_KEY extra.
 */
public class MraidInternalBrowser extends Activity {
    public static final String OPEN_URL_KEY = "OPEN_URL_KEY";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        webView = new WebView(this);
        // Setting a plain WebViewClient keeps link taps loading inside this WebView instead of
        // handing them to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 gives the page all the height the button row leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        for (BrowserButton browserButton : BrowserButton.values()) {
            Button button = new Button(this);
            // The label is the enum constant's name exactly as declared.
            button.setText(browserButton.name());
            button.setOnClickListener(view -> onButton(browserButton));
            // A width of 0 with weight 1 splits the row equally among the buttons.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(buttons);
        setContentView(layout);

        String url = getIntent().getStringExtra(OPEN_URL_KEY);
        // The layout is already set, so finishing here ends the activity without loading any page.
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    private void onButton(BrowserButton browserButton) {
        switch (browserButton) {
            case BACK:
                // Back and forward do nothing at the ends of the history.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case FORWARD:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case CLOSE:
                finish();
                break;
            case REFRESH:
                webView.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the activity is destroyed.
        webView.destroy();
        super.onDestroy();
    }
}
