// Stand-in for the InMobi SDK's interstitial and rewarded ad (com.inmobi.ads.InMobiInterstitial):
// loads at once and shows a plain placeholder over the activity, calling the listener (loaded,
// displayed, rewards unlocked, dismissed).
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * show does not check isReady and casts the context to an Activity. It lays a view over that
     * activity's content instead of opening InMobi's own full-screen ad.
     */
    public void show() {
        ready = false;
        Activity activity = (Activity) context;
        TextView placeholder = new TextView(activity);
        placeholder.setText("InMobi " + placementId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdWillDisplay(this);
        // onRewardsUnlocked fires with an empty map for every placement, and dismissal follows on
        // the next main-thread turn with no user action. InMobi grants rewards only on rewarded
        // placements and closes when the user does.
        main.post(() -> {
            listener.onAdDisplayed(this, new AdMetaInfo());
            listener.onRewardsUnlocked(this, new HashMap<>());
            main.post(() -> {
                content.removeView(placeholder);
                listener.onAdDismissed(this);
            });
        });
    }
}
