/*
 * Fullscreen dialog that hosts a video-capable web view; it saves the activity's requested
 * orientation and system UI flags on construction and restores them when it closes. The
 * constructor wires up the chrome client for fullscreen video and pop-ups and the web view client,
 * then forces sensor portrait. When rotation is on, an orientation listener asks the page through
 * JavaScript whether jwplayer has setFullscreen and, if so, switches the player's fullscreen and
 * the activity orientation together. Each closing path runs finish(), which restores the activity,
 * destroys the web view and leaves webView null.
 */
package com.ixtenix.funnetworks.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtenix.funnetworks.NativeDialog;
import com.ixtenix.funnetworks.NativeDialogStateChangedCallback;
import com.ixtenix.funnetworks.R;
import com.ixtenix.funnetworks.ui.event.ButtonOnActionTouchListener;
import com.ixtenix.funnetworks.ui.obstructions.DisplayObstructionsHelper;
import com.ixtenix.funnetworks.ui.obstructions.DisplaySafeArea;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.ScreenUtils;
import com.ixtenix.funnetworks.util.Util;

public class WebviewDialog extends NativeDialog {
    private static final String TAG = Logger.createTag(WebviewDialog.class);

    /**
     * Evaluates to true only when the page's jwplayer() result has a setFullscreen function; the
     * answer reaches setFullscreenVideo as JSON text.
     */
    private static final String IS_JW_AVAILABLE_JS = "(function () {   return typeof jwplayer().setFullscreen == 'function';})();";

    private Activity activity;
    private RelativeLayout webviewLayout;
    private VideoEnabledWebView webView;
    private OrientationEventListener screenOrientationEventListener;
    /**
     * One observer instance is kept so that the same reference is registered in the constructor
     * and unregistered in finish.
     */
    private DisplayObstructionsHelper.Observer safeAreaObserver = this::handleDisplayObstruction;

    private int preOrientationSetting;
    private int preSystemUiVisibilityFlags;
    private boolean screenRotationOn;
    /**
     * When true, back closes the dialog at once instead of first leaving video or going back in
     * history.
     */
    private boolean closeOnBackPressed;
    private VideoEnabledWebChromeClient webChromeClient;

    public WebviewDialog(Activity activity, NativeDialogStateChangedCallback listener, boolean screenRotationOn, boolean closeOnBackPressed, String sourceId) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen, listener);

        setContentView(R.layout.webview_layout);
        this.activity = activity;
        this.closeOnBackPressed = closeOnBackPressed;

        // Must be read before the setRequestedOrientation call below, otherwise finish would
        // restore the forced portrait.
        preOrientationSetting = activity.getRequestedOrientation();
        preSystemUiVisibilityFlags = activity.getWindow().getDecorView().getSystemUiVisibility();

        // Default cancelling is off; back presses still arrive through the onBackPressed override.
        setCancelable(false);
        setOwnerActivity(activity);

        webviewLayout = findViewById(R.id.webview_layout);
        // The layout margins follow the display safe area until finish unregisters this observer.
        DisplayObstructionsHelper.registerSafeAreaObserver(safeAreaObserver);

        webView = findViewById(R.id.videoEnabledWebview);

        /*
         * Hand loading of any URL to app itself if enabled otherwise to a browser.
         */
        webChromeClient = new VideoEnabledWebChromeClient(webView, activity, findViewById(R.id.closeWebviewHtml), sourceId);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new O7WebViewClient(activity));

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Pop-ups are enabled under the same check that the chrome client's onCreateWindow uses to
        // accept them.
        if (Util.canRedirectUserOutsideOfTheApp(activity, sourceId)) {
            webView.getSettings().setSupportMultipleWindows(true);
        }

        webView.setFocusable(true);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        this.screenRotationOn = screenRotationOn;

        // The listener exists only when rotation is on, and every later use checks
        // screenRotationOn first, since otherwise the field is null.
        if (screenRotationOn) {
            screenOrientationEventListener = screenOrientationEventListener(activity.getApplicationContext());
            screenOrientationEventListener.enable();
        }

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Only the first search key event is swallowed; repeats and all other keys get
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
                    return true; // Pretend it was consumed
                }
                return false;
            }

        });

        final ImageView closeWebviewHtmlButton = findViewById(R.id.closeWebviewHtml);
        // The dialog closes when the touch is released, through the same finish path that back
        // uses.
        closeWebviewHtmlButton.setOnTouchListener(new ButtonOnActionTouchListener() {
            @Override
            public void onRelease(View v, MotionEvent event) {
                super.onRelease(v, event);
                WebviewDialog.this.finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // finish sets webView to null, so focus changes after closing do nothing here.
        if (webView == null) {
            return;
        }
        // Pauses the page and the orientation listener while the dialog lacks focus, and resumes
        // both when focus returns.
        if (hasWindowFocus) {
            webView.onResume();
            if (screenRotationOn) {
                screenOrientationEventListener.enable();
            }
            Logger.debug(TAG, "webView resumed");
        } else {
            webView.onPause();
            if (screenRotationOn) {
                screenOrientationEventListener.disable();
            }
            Logger.debug(TAG, "webView paused");
        }
        // Immersive mode is reapplied on every focus change, whether focus was gained or lost.
        Util.enableImmersiveMode(true, webView);
    }

    @Override
    public void onBackPressed() {
        // The chrome client is asked only when closeOnBackPressed is false; finish runs when the
        // client did not consume the back press.
        if (closeOnBackPressed || !webChromeClient.onBackPressed()) {
            finish();
        }
    }

    /**
     * Restores the activity state before tearing down the views; the web view is removed from the
     * layout before it is destroyed, and is then set to null.
     */
    private void finish() {
        activity.getWindow().getDecorView().setSystemUiVisibility(preSystemUiVisibilityFlags);
        if (screenRotationOn) {
            screenOrientationEventListener.disable();
            screenOrientationEventListener = null;
        }
        activity.setRequestedOrientation(preOrientationSetting);

        DisplayObstructionsHelper.unregisterSafeAreaObserver(safeAreaObserver);

        // Cleanup uses webView reference
        webviewLayout.removeAllViews();
        webView.destroy();
        webView = null;
        Logger.debug(TAG, "webView destroyed");

        hide();
        dismiss();
    }

    @Override
    public void show() {
        // After making the activity immersive, its system UI flags are copied to the dialog window
        // so both windows use the same flags.
        if (getOwnerActivity() != null) {
            Util.enableImmersiveMode(activity);
            getWindow().getDecorView().setSystemUiVisibility(getOwnerActivity().getWindow().getDecorView().getSystemUiVisibility());
        }

        super.show();
    }

    /**
     * Only valid before finish, because webView is null afterwards.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void handleDisplayObstruction(DisplaySafeArea safeArea) {
        // Safe-area insets become layout margins: a top inset of 80 px gives a top margin of 80
        // px, and the other sides are set the same way.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) webviewLayout.getLayoutParams();
        lp.setMargins(safeArea.getLeft(), safeArea.getTop(), safeArea.getRight(), safeArea.getBottom());
        webviewLayout.setLayoutParams(lp);
    }

    private OrientationEventListener screenOrientationEventListener(Context context) {
        // wasLandscape makes the listener react only to changes: landscape readings after the
        // first do nothing until a portrait reading flips the flag back.
        return new OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
            private boolean wasLandscape = false;

            @Override
            public void onOrientationChanged(int orientation) {
                if (ScreenUtils.isLandscapeTilted(orientation) && !wasLandscape) {
                    wasLandscape = true;
                    setFullscreenVideo(wasLandscape, orientation);
                } else if (ScreenUtils.isPortraitTilted(orientation) && wasLandscape) {
                    wasLandscape = false;
                    setFullscreenVideo(wasLandscape, orientation);
                }
            }
        };
    }

    private void setFullscreenVideo(boolean fullScreen, int orientation) {
        // webView is null once finish has run, so nothing is evaluated then.
        if (webView != null) {
            webView.evaluateJavascript(IS_JW_AVAILABLE_JS, value -> {
                // evaluateJavascript hands back the result as JSON text, so a boolean true arrives
                // as the string "true"; any other result leaves the orientation and the player
                // unchanged.
                if (value.equals("true")) {
                    if (fullScreen) {
                        // ScreenUtils.isReverseLandscape chooses reverse landscape for the current
                        // tilt; otherwise normal landscape is used.
                        if (ScreenUtils.isReverseLandscape(orientation)) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }

                    // With fullScreen true the URL becomes "javascript:
                    // jwplayer().setFullscreen(true);", which runs in the page without navigating.
                    final String setFullscreenJS = String.format("javascript: jwplayer().setFullscreen(%s);", fullScreen ? "true" : "false");
                    webView.loadUrl(setFullscreenJS);

                    if (fullScreen) {
                        // The scroll position is reset only when entering fullscreen.
                        webView.scrollTo(0, 0);
                    }
                }
            });
        }
    }
}
