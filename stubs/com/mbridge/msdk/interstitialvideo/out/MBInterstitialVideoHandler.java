// Stand-in for the Mintegral SDK's interstitial video (com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler):
// loads at once and shows a plain placeholder over the activity, calling the listener (loaded,
// shown, completed, closed).
package com.mbridge.msdk.interstitialvideo.out;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBInterstitialVideoHandler {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.unitId = unitId;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(InterstitialVideoListener interstitialVideoListener) {
        listener = interstitialVideoListener;
    }

    public void load() {
        main.post(() -> {
            listener.onLoadSuccess(ids);
            ready = true;
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        Activity activity = (Activity) context;
        TextView placeholder = new TextView(activity);
        placeholder.setText("Mintegral interstitial video " + unitId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(v -> listener.onVideoAdClicked(ids));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            main.post(() -> {
                content.removeView(placeholder);
                listener.onAdClose(ids, new RewardInfo());
            });
        });
    }

    public void clearVideoCache() {
    }
}
