// Stand-in for the myTarget SDK's interstitial and rewarded ad (com.my.target.ads.InterstitialAd),
// an ad service that is not rebuilt: loads at once and shows a plain placeholder over the activity,
// calling the listener (loaded, displayed, video completed, dismissed).
package com.my.target.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.target.common.CustomParams;

public class InterstitialAd {

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final CustomParams customParams = new CustomParams();
    private final int slotId;
    private final Context context;
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    /**
     * This is ignored here, while in the SDK it chooses the video player.
     */
    public void useExoPlayer(boolean use) {
    }

    public void load() {
        // Every load fills on the next main-loop turn, while the SDK requests an ad over the
        // network and can call onNoAd instead.
        main.post(() -> listener.onLoad(this));
    }

    public void show() {
        Activity activity = (Activity) context;
        TextView placeholder = new TextView(activity);
        placeholder.setText("myTarget " + slotId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            listener.onDisplay(this);
            listener.onVideoCompleted(this);
            main.post(() -> {
                content.removeView(placeholder);
                listener.onDismiss(this);
            });
        });
    }

    public void destroy() {
    }
}
