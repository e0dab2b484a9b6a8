/*
 * WebChromeClient for the dialog's web view that moves HTML5 video into a fullscreen container and
 * back, and sends pop-up windows out of the app. onShowCustomView stores the container and
 * callback and sets isVideoFullscreen; onHideCustomView, called by the WebView or through
 * onBackPressed, removes the container and clears that state. Both go through toggledFullscreen,
 * which changes the activity window's orientation and system UI and hides or shows the close
 * image. Playback completion only reverts the window, leaving the container and flag in place
 * until the custom view is hidden.
 */
package com.ixtenix.funnetworks.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ixtenix.funnetworks.util.Util;

public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener

{

    private Activity activity = null;
    private ImageView closeWebViewHtmlImage;
    private FrameLayout videoViewContainer = null;
    /**
     * Callback handed over by the WebView, kept so onHideCustomView can report that the view was
     * hidden.
     */
    private CustomViewCallback videoViewCallback = null;
    private VideoEnabledWebView webView;
    /**
     * True between onShowCustomView and onHideCustomView; onBackPressed uses it to decide whether
     * back leaves video first.
     */
    private boolean isVideoFullscreen;
    /**
     * Passed to Util.canRedirectUserOutsideOfTheApp to decide whether pop-up windows are accepted.
     */
    private String sourceId;

    VideoEnabledWebChromeClient(VideoEnabledWebView webView, Activity activity, ImageView closeWebViewHtmlImage, String sourceId)
    {
        this.webView = webView;
        this.isVideoFullscreen = false;
        this.activity = activity;
        this.closeWebViewHtmlImage = closeWebViewHtmlImage;
        this.sourceId = sourceId;
    }

    @Override
    public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg)
    {
        /*
         * Handle opening another window the same as when webview is loaded.
         */
        if (Util.canRedirectUserOutsideOfTheApp(activity, sourceId)) {
            // With redirects allowed, a fresh WebView is handed back as the new window; its client
            // gives every URL it would load to Util.openURL, so the pop-up's content opens there
            // instead of in a visible view.
            final WebView opensNewWindow = new WebView(view.getContext());
            opensNewWindow.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    return Util.openURL(url, activity);
                }
            });
            // Setting the WebView on the transport before sendToTarget lets the parent load the
            // pop-up's URL into it; returning true reports that a window was created.
            final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(opensNewWindow);
            resultMsg.sendToTarget();

            return true;
        } else {
            // False tells the WebView that no window was opened, so the pop-up request is dropped.
            return false;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        // Only FrameLayout custom views are handled; anything else is ignored and no fullscreen
        // state is set.
        if(view instanceof FrameLayout)
        {
            FrameLayout frameLayout = (FrameLayout) view;
            View focusedChild = frameLayout.getFocusedChild();

            // Save video related variables
            this.isVideoFullscreen = true;
            this.videoViewContainer = frameLayout;
            this.videoViewCallback = callback;

            // Add the video to the web view
            this.webView.addView(this.videoViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            this.webView.setVisibility(View.VISIBLE);

            // A VideoView reports the end of playback through this class's onCompletion.
            if(focusedChild instanceof VideoView)
            {
                // Handle HTML5 video ended
                VideoView videoView = (VideoView) focusedChild;
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }
            else
            {
                // Handle YouTube HTML5 player ended
                if(this.webView != null && this.webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView)
                {
                    // Run javascript code that detects the video end and notifies the
                    // Javascript interface
                    String js = "javascript:";
                    // The script runs only when JavaScript is enabled and the focused child is a
                    // SurfaceView. It attaches an 'ended' listener once per video element, tracked
                    // in _ytrp_html5_video_last, and on end calls notifyVideoEnd on the
                    // _VideoEnabledWebView JavaScript interface.
                    js += "var _ytrp_html5_video_last;";
                    js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    {
                        js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                        js += "function _ytrp_html5_video_ended() {";
                        {
                            js += "_VideoEnabledWebView.notifyVideoEnd();";
                        }
                        js += "}";
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    }
                    js += "}";
                    // A javascript: URL runs the script in the current page without navigating.
                    this.webView.loadUrl(js);
                }
            }

            toggledFullscreen(true);
        }
    }

    /**
     * The argument picks one of two states: sensor landscape with low-profile system UI and a
     * hidden close image, or sensor portrait with visible system UI and a shown close image. The
     * orientation is set both in the window attributes and through setRequestedOrientation.
     */
    private void toggledFullscreen(boolean isFullscreen) {
        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        if (isFullscreen) {
            attrs.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            attrs.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        activity.getWindow().setAttributes(attrs);
        if (isFullscreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            closeWebViewHtmlImage.setVisibility(View.INVISIBLE);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            closeWebViewHtmlImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
    {
        // The requested orientation is ignored; toggledFullscreen always picks sensor landscape.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView()
    {
        // Does nothing unless onShowCustomView set the flag, so a second call after hiding changes
        // nothing.
        if(this.isVideoFullscreen)
        {
            // Hide the video view, remove it, and show the non-video view
            this.webView.removeView(this.videoViewContainer);

            // Call back, except for chromium webview callbacks
            if(this.videoViewCallback != null && !this.videoViewCallback.getClass().getName().contains(".chromium."))
            {
                this.videoViewCallback.onCustomViewHidden();
            }

            // Reset video related variables
            this.isVideoFullscreen = false;
            this.videoViewCallback = null;
            this.videoViewContainer = null;

            toggledFullscreen(false);
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the window is restored; the container and isVideoFullscreen stay set until
        // onHideCustomView runs, for example on the next back press.
        toggledFullscreen(false);
    }

    /**
     * Returns true when back was consumed, first by leaving fullscreen video and then by going
     * back in web history; false lets the caller close the dialog.
     */
    boolean onBackPressed() {
        // Leaving fullscreen removes the video container and clears the flag, so a later back
        // press goes on to web history or closes the dialog.
        if (isVideoFullscreen) {
            this.onHideCustomView();
            return true;
        } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
        } else {
            return false;
        }
    }

    boolean isVideoFullscreen()
    {
        return isVideoFullscreen;
    }

    /**
     * Returning false leaves the error unhandled, so MediaPlayer goes on to call onCompletion,
     * which restores the window.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        // Do nothing
        return false;
    }
}
