/*
 * Keeps the full-screen-capable chrome client when one is set, so the view can report whether a
 * video is full screen and close it on the page's signal. Every constructor registers the script
 * bridge, and the signal is moved to the UI thread before the client is touched.
 */
package com.ixtenix.funnetworks.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView whose HTML5 videos can go full screen through VideoEnabledWebChromeClient. Pages tell
 * it that a video ended through the JavaScript interface "_VideoEnabledWebView", which leaves the
 * full screen video.
 */
public class VideoEnabledWebView extends WebView {

    /**
     * Null until a matching client is set; until then isVideoFullscreen reads false and the end
     * signal does nothing.
     */
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
        addJavascriptInterface();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface();
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addJavascriptInterface();
    }

    @SuppressLint("JavascriptInterface")
    private void addJavascriptInterface() {
        addJavascriptInterface(new JavascriptInterfaceImpl(), "_VideoEnabledWebView");
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof VideoEnabledWebChromeClient) {
            videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    public boolean isVideoFullscreen() {
        return videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen();
    }

    private class JavascriptInterfaceImpl {
        @JavascriptInterface
        public void notifyVideoEnd() {
            // Bridge methods run on a WebView background thread, so the hide is posted to the
            // view's UI thread.
            post(() -> {
                if (videoEnabledWebChromeClient != null) {
                    videoEnabledWebChromeClient.onHideCustomView();
                }
            });
        }
    }
}
