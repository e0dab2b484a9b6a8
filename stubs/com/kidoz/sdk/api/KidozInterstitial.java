// Stand-in for the Kidoz SDK's interstitial and rewarded ad (com.kidoz.sdk.api.KidozInterstitial):
// loads at once and shows a plain placeholder over the activity, calling the listeners (ready,
// opened, rewarded, closed).
package com.kidoz.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;

public class KidozInterstitial {

    public enum AD_TYPE { INTERSTITIAL, REWARDED_VIDEO }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AD_TYPE adType;
    private BaseInterstitial.IOnInterstitialEventListener listener;
    private BaseInterstitial.IOnInterstitialRewardedEventListener rewardedListener;
    private boolean loaded;

    public KidozInterstitial(Activity activity, AD_TYPE adType) {
        this.activity = activity;
        this.adType = adType;
    }

    public void setOnInterstitialEventListener(BaseInterstitial.IOnInterstitialEventListener listener) {
        this.listener = listener;
    }

    public void setOnInterstitialRewardedEventListener(BaseInterstitial.IOnInterstitialRewardedEventListener listener) {
        this.rewardedListener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            loaded = true;
            listener.onReady();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * show skips any isLoaded check and covers the activity's content with a placeholder that
     * closes on its own after opening. The real Kidoz ad shows its own full-screen view and closes
     * on user action.
     */
    public void show() {
        loaded = false;
        TextView placeholder = new TextView(activity);
        placeholder.setText("Kidoz " + adType);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            listener.onOpened();
            // A reward is always granted for rewarded ads, and onLoadFailed and onNoOffers are
            // never called here.
            if (adType == AD_TYPE.REWARDED_VIDEO && rewardedListener != null) {
                rewardedListener.onRewardedStarted();
                rewardedListener.onRewardReceived();
            }
            main.post(() -> {
                content.removeView(placeholder);
                listener.onClosed();
            });
        });
    }
}
