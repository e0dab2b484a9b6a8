// Stand-in for the Kidoz SDK entry point (com.kidoz.sdk.api.KidozSDK), an ad service that is not
// rebuilt: it initialises at once and hands out a placeholder banner.
package com.kidoz.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView;

public final class KidozSDK {

    /** The error the next initialisation fails with, once (as offline); null: it succeeds. */
    public static String nextInitError;

    private static SDKEventListener listener;

    private KidozSDK() {
    }

    public static void setSDKListener(SDKEventListener sdkListener) {
        listener = sdkListener;
    }

    /**
     * The activity, publisher ID and token are ignored, and the result arrives on the next
     * main-thread turn without the network setup the real SDK performs.
     */
    public static void initialize(Activity activity, String publisherId, String securityToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = nextInitError;
            nextInitError = null;
            if (listener != null && error != null) {
                listener.onInitError(error);
            } else if (listener != null) {
                listener.onInitSuccess();
            }
        });
    }

    public static KidozBannerView getKidozBanner(Activity activity) {
        return new KidozBannerView(activity);
    }
}
