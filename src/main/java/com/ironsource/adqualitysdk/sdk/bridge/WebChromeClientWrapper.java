/*
 * Wraps two WebChromeClient instances so a WebView reports each browser-chrome event to both. Each
 * overridden callback first calls fallbackClient inside a try block. Its catch logs any Throwable
 * through ErrorLogger with two strings decoded from a static table. The callback then calls
 * primaryClient when it is set, or the WebChromeClient default when it is null, and only that
 * second call's return value goes back to the WebView. The static initializer fills the table
 * once, and decrypt shares a lock with every decode. dispatch hands out either wrapped client by
 * name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Forwards every callback to the second client first (its failures are logged and swallowed),
 * then to the first client, or to the default implementation when the first client is null.
 */
public class WebChromeClientWrapper extends WebChromeClient implements JsBridge.JsCallable, BridgeHandler {
    /**
     * Shared table of encoded chars, filled once by the static initializer. decrypt reads one
     * slice of it per string, so every offset plus length passed to decrypt must stay within its
     * 1051 entries.
     */
    private static char[] cipherData;
    /**
     * Multiplied by each char's position inside the decoded string and XORed in. The same stored
     * char therefore decodes differently at different positions.
     */
    private static long cipherKey;
    /**
     * May be null. Each callback checks it and uses the WebChromeClient default instead, and its
     * return value is the one handed back to the WebView.
     */
    private WebChromeClient primaryClient;
    /**
     * Never null-checked before use. Each callback calls it inside a try block, so a null here or
     * any exception it throws is caught and logged rather than reaching the WebView. Its return
     * values are always discarded.
     */
    private WebChromeClient fallbackClient;

    static {
        // Runs once at class load, before any decrypt call can read the table. Any failure is
        // rethrown unchanged through rethrow, so class loading fails instead of continuing with a
        // partly filled table.
        try {
            char[] cs = new char[1051];
            // Reinterprets the ISO-8859-1 bytes as big-endian UTF-16 pairs, so every two bytes
            // become one table char. The copy asks for exactly 1051 chars.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1051);
            cipherData = cs;
            cipherKey = -3441727389907430840L;
        } catch (Throwable t) {
            // rethrow is declared to return RuntimeException so the compiler accepts this throw
            // statement in an initializer that cannot declare checked exceptions. The exception
            // actually leaves from inside rethrow.
            throw rethrow(t);
        }
    }

    /**
     * Stores both references as given, with no null checks. Null handling happens later, per
     * callback: a null primary selects the default, and a null fallback ends in the catch block.
     */
    public WebChromeClientWrapper(WebChromeClient primaryClient, WebChromeClient fallbackClient) {
        this.primaryClient = primaryClient;
        this.fallbackClient = fallbackClient;
    }

    /**
     * Used only by dispatch. Its result may be null when no primary client was supplied.
     */
    private WebChromeClient getPrimaryClient() {
        return primaryClient;
    }

    /**
     * Typed as Object to match dispatch's return type. The caller receives the fallback client
     * reference itself.
     */
    private Object getFallbackClient() {
        return fallbackClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Because the fallback runs first, it sees each progress value before the primary does. An
        // exception from it is logged and never stops the primary, or the default, from receiving
        // the same value.
        try {
            fallbackClient.onProgressChanged(view, newProgress);
        } catch (Throwable t) {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            float minVolume = AudioTrack.getMinVolume();
            // Both log strings are decoded from the shared table, using offset, key and length
            // arguments computed from platform calls. intern returns the pooled copy of each
            // string, and the trailing false is passed through to ErrorLogger unchanged.
            ErrorLogger.logError(decrypt(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1, (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 37261), 24 - Color.alpha(0)).intern(), decrypt(23 - TextUtils.indexOf("", '0', 0, 0), (char) (45893 - ExpandableListView.getPackedPositionChild(0L)), 38 - View.MeasureSpec.getSize(0)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        try {
            // The same title string reaches both clients. The primary-or-default call below runs
            // whether the fallback returned normally or threw.
            fallbackClient.onReceivedTitle(view, title);
        } catch (Throwable t) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ErrorLogger.logError(decrypt(KeyEvent.keyCodeFromString(""), (char) (AndroidCharacter.getMirror('0') + 37213), 25 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern(), decrypt(62 - View.getDefaultSize(0, 0), (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 25501), ImageFormat.getBitsPerPixel(0) + 37).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        try {
            // Both clients receive the same Bitmap reference, so neither gets its own copy of the
            // icon.
            fallbackClient.onReceivedIcon(view, icon);
        } catch (Throwable t) {
            float minVolume = AudioTrack.getMinVolume();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // The platform values feeding the decode arguments are sampled only inside the catch
            // block, so they are read only when the fallback throws.
            ErrorLogger.logError(decrypt(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, (char) (Color.rgb(0, 0, 0) + 16814477), 23 - TextUtils.lastIndexOf("", '0', 0)).intern(), decrypt(98 - (ViewConfiguration.getScrollBarSize() >> 8), (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1), 36 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onReceivedIcon(view, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        try {
            // The url and precomposed flag go to both clients unchanged, the fallback first.
            fallbackClient.onReceivedTouchIconUrl(view, url, precomposed);
        } catch (Throwable t) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            float complexToFloat = TypedValue.complexToFloat(0);
            ErrorLogger.logError(decrypt(View.resolveSizeAndState(0, 0, 0), (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 37261), 24 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(), decrypt((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 133, (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 43).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        try {
            // Both clients receive the same CustomViewCallback, so either one can act on the
            // custom view it was given.
            fallbackClient.onShowCustomView(view, callback);
        } catch (Throwable t) {
            ErrorLogger.logError(decrypt(48 - AndroidCharacter.getMirror('0'), (char) (37261 - View.combineMeasuredStates(0, 0)), 24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), decrypt(176 - (android.os.Process.myPid() >> 22), (char) ((android.os.Process.myPid() >> 22) + 45303), ExpandableListView.getPackedPositionType(0L) + 37).intern(), t, false);
        }

        if (primaryClient != null) {
            primaryClient.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        try {
            // The deprecated overload with an orientation follows the same order as the
            // two-argument version: fallback, then primary or default.
            fallbackClient.onShowCustomView(view, requestedOrientation, callback);
        } catch (Throwable t) {
            ErrorLogger.logError(decrypt(KeyEvent.getMaxKeyCode() >> 16, (char) (37260 - TextUtils.indexOf("", '0', 0)), 24 - Gravity.getAbsoluteGravity(0, 0)).intern(), decrypt(176 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (45303 - (ViewConfiguration.getEdgeSlop() >> 16)), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 37).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onShowCustomView(view, requestedOrientation, callback);
        } else {
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        try {
            // Takes no arguments, so only the order of the two calls and the logging of a fallback
            // failure matter here.
            fallbackClient.onHideCustomView();
        } catch (Throwable t) {
            ErrorLogger.logError(decrypt(Color.argb(0, 0, 0, 0), (char) (Color.argb(0, 0, 0, 0) + 37261), 24 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), decrypt(213 - (ViewConfiguration.getTapTimeout() >> 16), (char) (-1 - android.os.Process.getGidForName("")), 37 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message msg) {
        try {
            // The fallback's boolean is dropped. Both clients get the same Message, and only the
            // branch below tells the WebView whether a new window is being created.
            fallbackClient.onCreateWindow(view, isDialog, isUserGesture, msg);
        } catch (Throwable t) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorLogger.logError(decrypt(Color.alpha(0), (char) (37262 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)), 24 - Color.green(0)).intern(), decrypt(249 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 35 - Color.green(0)).intern(), t, false);
        }
        if (primaryClient != null) {
            return primaryClient.onCreateWindow(view, isDialog, isUserGesture, msg);
        } else {
            return super.onCreateWindow(view, isDialog, isUserGesture, msg);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        try {
            // The WebView passed here is forwarded as-is to both clients.
            fallbackClient.onRequestFocus(view);
        } catch (Throwable t) {
            float length = PointF.length(0.0F, 0.0F);
            ErrorLogger.logError(decrypt(length > 0.0F ? 1 : length == 0.0F ? 0 : -1, (char) (View.getDefaultSize(0, 0) + 37261), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 24).intern(), decrypt(View.MeasureSpec.getSize(0) + 285, (char) (-1 - TextUtils.indexOf("", '0')), 35 - (android.os.Process.myPid() >> 22)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        try {
            fallbackClient.onCloseWindow(window);
        } catch (Throwable t) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            ErrorLogger.logError(decrypt(ViewConfiguration.getTapTimeout() >> 16, (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 37261), ExpandableListView.getPackedPositionGroup(0L) + 24).intern(), decrypt(Color.rgb(0, 0, 0) + 16777536, (char) (6734 - View.resolveSize(0, 0)), 35 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern(), t, false);
        }
        // Same primary-or-default choice as the other callbacks, with the null test written the
        // other way round.
        if (primaryClient == null) {
            super.onCloseWindow(window);
        } else {
            primaryClient.onCloseWindow(window);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            // Both clients receive the same JsResult. The WebView follows only the value returned
            // below, where true means the client will confirm or cancel that result itself.
            fallbackClient.onJsAlert(view, url, message, result);
        } catch (Throwable t) {
            ErrorLogger.logError(decrypt(View.combineMeasuredStates(0, 0), (char) (37261 - KeyEvent.keyCodeFromString("")), 24 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), decrypt(Color.green(0) + 354, (char) (ViewConfiguration.getTouchSlop() >> 8), TextUtils.getTrimmedLength("") + 30).intern(), t, false);
        }

        if (primaryClient != null) {
            return primaryClient.onJsAlert(view, url, message, result);
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        try {
            // As with the alert, the fallback's boolean is ignored. With a null primary, the
            // WebChromeClient default decides how the confirm dialog is handled.
            fallbackClient.onJsConfirm(view, url, message, result);
        } catch (Throwable t) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            ErrorLogger.logError(decrypt(ViewConfiguration.getFadingEdgeLength() >> 16, (char) (37261 - Color.alpha(0)), Drawable.resolveOpacity(0, 0) + 24).intern(), decrypt(TextUtils.indexOf("", '0', 0) + 385, (char) (10018 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), KeyEvent.getDeadChar(0, 0) + 32).intern(), t, false);
        }
        if (primaryClient == null) {
            return super.onJsConfirm(view, url, message, result);
        } else {
            return primaryClient.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            // The prompt's default text and JsPromptResult go to both clients. Only the primary's
            // or the default's answer decides whether the WebView shows its own prompt.
            fallbackClient.onJsPrompt(view, url, message, defaultValue, result);
        } catch (Throwable t) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorLogger.logError(decrypt(48 - AndroidCharacter.getMirror('0'), (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 37261), (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 25).intern(), decrypt(415 - MotionEvent.axisFromString(""), (char) (ViewConfiguration.getScrollBarSize() >> 8), (ViewConfiguration.getTouchSlop() >> 8) + 31).intern(), t, false);
        }

        if (primaryClient != null) {
            return primaryClient.onJsPrompt(view, url, message, defaultValue, result);
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        try {
            // The before-unload result object is shared by both clients, and only the branch below
            // supplies the boolean seen by the WebView.
            fallbackClient.onJsBeforeUnload(view, url, message, result);
        } catch (Throwable t) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            ErrorLogger.logError(decrypt(View.resolveSizeAndState(0, 0, 0), (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 37260), 24 - TextUtils.getTrimmedLength("")).intern(), decrypt(View.getDefaultSize(0, 0) + 447, (char) Color.alpha(0), 37 - KeyEvent.normalizeMetaState(0)).intern(), t, false);
        }

        if (primaryClient != null) {
            return primaryClient.onJsBeforeUnload(view, url, message, result);
        } else {
            return super.onJsBeforeUnload(view, url, message, result);
        }
    }

    @Override
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            // Both clients receive the same QuotaUpdater along with all the size arguments, the
            // fallback first.
            fallbackClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } catch (Throwable t) {
            long uptimeMillis = SystemClock.uptimeMillis();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            float maxVolume = AudioTrack.getMaxVolume();
            ErrorLogger.logError(decrypt(ViewConfiguration.getMinimumFlingVelocity() >> 16, (char) (37262 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)), 24 - View.MeasureSpec.getSize(0)).intern(), decrypt(484 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 43).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Override
    @Deprecated
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            // Deprecated app-cache callback; it follows the same order and shares the QuotaUpdater
            // between both clients.
            fallbackClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        } catch (Throwable t) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            float minVolume = AudioTrack.getMinVolume();
            ErrorLogger.logError(decrypt(android.os.Process.myTid() >> 22, (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 37262), 24 - Color.argb(0, 0, 0, 0)).intern(), decrypt((android.os.Process.getThreadPriority(0) + 20 >> 6) + 528, (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 58658), 45 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        try {
            // The origin and GeolocationPermissions.Callback go to both clients, so both are
            // handed the same callback for that origin.
            fallbackClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } catch (Throwable t) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            float scrollFriction1 = ViewConfiguration.getScrollFriction();
            ErrorLogger.logError(decrypt(ViewConfiguration.getJumpTapTimeout() >> 16, (char) (37262 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 23).intern(), decrypt(573 - View.resolveSizeAndState(0, 0, 0), (char) KeyEvent.keyCodeFromString(""), 55 - View.MeasureSpec.getSize(0)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        try {
            // A no-argument notification; a failure in the fallback is logged and the primary or
            // default is still notified.
            fallbackClient.onGeolocationPermissionsHidePrompt();
        } catch (Throwable t) {
            float length = PointF.length(0.0F, 0.0F);
            ErrorLogger.logError(decrypt(TextUtils.getCapsMode("", 0, 0), (char) (37261 - (ViewConfiguration.getFadingEdgeLength() >> 16)), 24 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(), decrypt(KeyEvent.keyCodeFromString("") + 628, (char) (46811 - (ViewConfiguration.getWindowTouchSlop() >> 8)), 55 - TextUtils.getCapsMode("", 0, 0)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        try {
            // Both clients receive the same PermissionRequest object, the fallback first.
            fallbackClient.onPermissionRequest(request);
        } catch (Throwable t) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorLogger.logError(decrypt(ViewConfiguration.getJumpTapTimeout() >> 16, (char) (Color.red(0) + 37261), (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 25).intern(), decrypt(KeyEvent.normalizeMetaState(0) + 683, (char) TextUtils.getCapsMode("", 0, 0), 39 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        try {
            // The cancelled PermissionRequest is forwarded to both clients in the same order as
            // the request itself.
            fallbackClient.onPermissionRequestCanceled(request);
        } catch (Throwable t) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorLogger.logError(decrypt(Color.argb(0, 0, 0, 0), (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 37261), 25 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern(), decrypt(723 - TextUtils.getOffsetAfter("", 0), (char) (48005 - TextUtils.indexOf("", "", 0, 0)), 49 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onPermissionRequestCanceled(request);
        } else {
            super.onPermissionRequestCanceled(request);
        }
    }

    @Override
    @Deprecated
    public boolean onJsTimeout() {
        try {
            // The fallback's boolean is discarded. The value returned below is the only answer the
            // WebView gets for the timeout.
            fallbackClient.onJsTimeout();
        } catch (Throwable t) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
            ErrorLogger.logError(decrypt(ViewConfiguration.getKeyRepeatTimeout() >> 16, (char) (37261 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 23).intern(), decrypt(771 - TextUtils.indexOf("", "", 0, 0), (char) (1 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1)), TextUtils.getCapsMode("", 0, 0) + 32).intern(), t, false);
        }
        if (primaryClient != null) {
            return primaryClient.onJsTimeout();
        } else {
            return super.onJsTimeout();
        }
    }

    @Deprecated
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        try {
            // The deprecated three-argument console callback forwards message, line and source to
            // both clients unchanged.
            fallbackClient.onConsoleMessage(message, lineNumber, sourceID);
        } catch (Throwable t) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ErrorLogger.logError(decrypt(View.resolveSize(0, 0), (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 37260), 24 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), decrypt(803 - View.resolveSizeAndState(0, 0, 0), (char) (45400 - Color.alpha(0)), 37 - (android.os.Process.myPid() >> 22)).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.onConsoleMessage(message, lineNumber, sourceID);
        } else {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            // The fallback's boolean is ignored. Only the primary's or the default's return value
            // decides whether the WebView treats the console message as handled.
            fallbackClient.onConsoleMessage(consoleMessage);
        } catch (Throwable t) {
            ErrorLogger.logError(decrypt(Color.red(0), (char) (KeyEvent.getDeadChar(0, 0) + 37261), 24 - ExpandableListView.getPackedPositionGroup(0L)).intern(), decrypt((ViewConfiguration.getScrollDefaultDelay() >> 16) + 803, (char) (45400 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), 37 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), t, false);
        }
        if (primaryClient == null) {
            return super.onConsoleMessage(consoleMessage);
        } else {
            return primaryClient.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        try {
            // The Bitmap produced by the fallback is discarded; the poster comes only from the
            // primary or, when that is null, the default.
            fallbackClient.getDefaultVideoPoster();
        } catch (Throwable t) {
            float minVolume = AudioTrack.getMinVolume();
            ErrorLogger.logError(decrypt(TextUtils.indexOf("", "", 0, 0), (char) (37260 - TextUtils.lastIndexOf("", '0', 0)), (ViewConfiguration.getPressedStateDuration() >> 16) + 24).intern(), decrypt(840 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), (char) (Drawable.resolveOpacity(0, 0) + 61989), 42 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), t, false);
        }

        if (primaryClient == null) {
            return super.getDefaultVideoPoster();
        } else {
            return primaryClient.getDefaultVideoPoster();
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        try {
            // Any View the fallback builds here is discarded. Only the primary's or the default's
            // view is returned.
            fallbackClient.getVideoLoadingProgressView();
        } catch (Throwable t) {
            ErrorLogger.logError(decrypt(ExpandableListView.getPackedPositionGroup(0L), (char) (37261 - ExpandableListView.getPackedPositionType(0L)), ExpandableListView.getPackedPositionChild(0L) + 25).intern(), decrypt(882 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 16094), (ViewConfiguration.getScrollBarSize() >> 8) + 48).intern(), t, false);
        }
        if (primaryClient == null) {
            return super.getVideoLoadingProgressView();
        } else {
            return primaryClient.getVideoLoadingProgressView();
        }
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        try {
            // Both clients receive the same ValueCallback for the visited-history list.
            fallbackClient.getVisitedHistory(callback);
        } catch (Throwable t) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            float length = PointF.length(0.0F, 0.0F);
            ErrorLogger.logError(decrypt(TextUtils.getCapsMode("", 0, 0), (char) (37261 - (ViewConfiguration.getTouchSlop() >> 8)), 24 - TextUtils.indexOf("", "", 0, 0)).intern(), decrypt(931 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), View.MeasureSpec.getMode(0) + 38).intern(), t, false);
        }
        if (primaryClient != null) {
            primaryClient.getVisitedHistory(callback);
        } else {
            super.getVisitedHistory(callback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        try {
            // Both clients receive the same filePathCallback and params. The value returned below
            // decides whether the WebView treats the file chooser as taken over by a client.
            fallbackClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        } catch (Throwable t) {
            float minVolume = AudioTrack.getMinVolume();
            ErrorLogger.logError(decrypt(ViewConfiguration.getScrollBarSize() >> 8, (char) (View.MeasureSpec.getSize(0) + 37261), 23 - TextUtils.indexOf("", '0', 0, 0)).intern(), decrypt((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 968, (char) (6886 - ExpandableListView.getPackedPositionGroup(0L)), MotionEvent.axisFromString("") + 39).intern(), t, false);
        }
        if (primaryClient != null) {
            return primaryClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        } else {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /** Returns one of the wrapped clients by its encoded name, or null for any other name. */
    @Override
    public final Object dispatch(String method, List<Object> args, JsContext jsTrigger, CallListener callback) {
        // -1 means no name matched. Switching on hashCode first narrows each name to one
        // candidate, and equals then confirms it. A string sharing hash 1442029578 but differing
        // from the decoded name leaves target at -1, so the method returns null.
        int target = -1;
        switch (method.hashCode()) {
            case 1442029578:
                // decrypt runs only after the hash already matches, so most non-matching names
                // never trigger a decode.
                if (method.equals(decrypt((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1006, (char) (ViewConfiguration.getLongPressTimeout() >> 16), (ViewConfiguration.getTapTimeout() >> 16) + 25).intern())) {
                    target = 0;
                }
                break;
            case 1395849045:
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                // Second accepted name. A match selects index 1, the fallback client.
                if (method.equals(decrypt((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1030, (char) (android.os.Process.myTid() >> 22), 20 - View.resolveSize(0, 0)).intern())) {
                    target = 1;
                }
                break;
            default:
                break;
        }

        // A null result can mean an unknown name, or the first name with no primary client
        // supplied, because getPrimaryClient may return null.
        switch (target) {
            case 0:
                return getPrimaryClient();
            case 1:
                return getFallbackClient();
            default:
                return null;
        }
    }

    /** Decodes {@code length} chars of the cipher table starting at {@code offset}. */
    private static String decrypt(int offset, char key, int length) {
        String s;
        // CipherState.index is a shared static counter, so the lock serializes decodes. Without
        // it, two threads decoding at once would advance each other's loop index.
        synchronized (CipherState.lock) {
            char[] cs = new char[length];
            // Reset before every decode, since the counter keeps its last value from the previous
            // string.
            CipherState.index = 0;
            while (CipherState.index < length) {
                // At index 0 the product term is 0, so the char is cipherData[offset] ^ key. At
                // index 1 it is cipherData[offset + 1] ^ cipherKey ^ key, computed as a long. The
                // cast keeps only the low 16 bits.
                cs[CipherState.index] = (char) (int) (cipherData[CipherState.index + offset] ^ CipherState.index * cipherKey ^ key);
                CipherState.index++;
            }
            // Built while the lock is held, from a char array local to this call. Only the
            // finished String leaves the synchronized block.
            s = new String(cs);
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
