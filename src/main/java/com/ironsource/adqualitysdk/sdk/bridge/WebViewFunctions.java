/*
 * Script-callable view handlers. Each reads typed positional arguments and forwards them to
 * runtime.getBridge(), which creates a WebView from an activity, an int and a string, checks
 * whether a view is attached, searches a view tree by class, or returns an activity's root view.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

public final class WebViewFunctions extends BaseBridgeHandler {
    public static WebView createWebView(BridgeContext runtime, List<Object> args) {
        Activity type = argument(args, 0, Activity.class);
        int param = argument(args, 1, Integer.class);
        String value = argument(args, 2, String.class);
        return runtime.getBridge().createWebView(type, param, value);
    }

    public static boolean isViewAttached(BridgeContext runtime, List<Object> args) {
        View internal = argument(args, 0, View.class);
        return runtime.getBridge().isViewAttached(internal);
    }

    /**
     * The Boolean at index 2 is unboxed. The result is cast to the caller's type E without a
     * check, so a wrong type only fails where the caller uses the view.
     */
    public static <E extends View> E findView(BridgeContext runtime, List<Object> args) {
        View root = argument(args, 0, View.class);
        Class type = argument(args, 1, Class.class);
        Boolean recursive = argument(args, 2, Boolean.class);
        return (E) runtime.getBridge().findView(root, type, recursive.booleanValue());
    }

    public static View getRootView(BridgeContext runtime, List<Object> args) {
        Activity activity = argument(args, 0, Activity.class);
        return runtime.getBridge().getRootView(activity);
    }
}
