// Part of the Google Mobile Ads SDK stand-in (com.google.android.gms.ads): shows a full-screen ad
// as a plain placeholder over the activity and calls its callbacks (shown, impression, reward,
// clicked when tapped, dismissed).
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public final class FullScreenPlaceholder {

    private FullScreenPlaceholder() {
    }

    public static void show(Activity activity, String text, FullScreenContentCallback callback, Runnable reward) {
        Handler main = new Handler(Looper.getMainLooper());
        TextView placeholder = new TextView(activity);
        placeholder.setText(text);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(view -> {
            if (callback != null) callback.onAdClicked();
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (callback != null) callback.onAdShowedFullScreenContent();
        main.post(() -> {
            if (callback != null) callback.onAdImpression();
            if (reward != null) reward.run();
            main.post(() -> {
                content.removeView(placeholder);
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }

    /** Hands the ad to the callback on the main thread, or fails as an invalid request without an ad unit. */
    public static <AdT> void load(String adUnitId, AdRequest request, AdLoadCallback<AdT> callback, AdT ad) {
        MobileAds.lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
