// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds), an ad
// service that is not rebuilt: it initialises at once (reporting on the main thread) and keeps the request configuration (the
// privacy values) it was given, and the last ad request loaded, so a run can show them.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /** The request of the last ad load, with its targeting and network extras. */
    public static volatile AdRequest lastRequest;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Completes at once here; the SDK first initializes its mediation adapters.
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
