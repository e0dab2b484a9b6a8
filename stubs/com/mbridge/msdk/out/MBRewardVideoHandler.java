// Stand-in for the Mintegral SDK's rewarded video (com.mbridge.msdk.out.MBRewardVideoHandler): loads
// at once and shows a plain placeholder over the activity, calling the listener (loaded, shown,
// completed, closed).
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class MBRewardVideoHandler {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener rewardVideoListener) {
        listener = rewardVideoListener;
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

    public void show(String unitId) {
        ready = false;
        Activity activity = (Activity) context;
        TextView placeholder = new TextView(activity);
        placeholder.setText("Mintegral rewarded " + unitId);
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
