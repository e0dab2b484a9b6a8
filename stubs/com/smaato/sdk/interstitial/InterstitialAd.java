// Stand-in for the Smaato SDK's loaded interstitial (com.smaato.sdk.interstitial.InterstitialAd):
// shows a plain placeholder over the activity, calling the listener (opened, impression, closed).
package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class InterstitialAd {

    private final String adSpaceId;
    private final EventListener listener;

    InterstitialAd(String adSpaceId, EventListener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        TextView placeholder = new TextView(activity);
        placeholder.setText("Smaato " + adSpaceId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            listener.onAdOpened(this);
            listener.onAdImpression(this);
            main.post(() -> {
                content.removeView(placeholder);
                listener.onAdClosed(this);
            });
        });
    }
}
