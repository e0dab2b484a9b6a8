// Part of the Mintegral SDK stand-in (no such class in the SDK): the body its rewarded video and
// interstitial video handlers share. A video shows as a plain placeholder over the activity, which
// reports a click when tapped, calling the listener (shown, completed, closed).
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class MBVideoHandler<L extends MBVideoListener> extends MBFullScreenHandler<L> {

    protected MBVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setRewardVideoListener(L videoListener) {
        listener = videoListener;
    }

    @Override
    protected void loading() {
        listener.onLoadSuccess(ids);
    }

    @Override
    protected void loaded() {
        listener.onVideoLoadSuccess(ids);
    }

    protected void showPlaceholder(String text) {
        ready = false;
        Activity activity = (Activity) context;
        TextView placeholder = new TextView(activity);
        placeholder.setText(text);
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

    /**
     * Does nothing in this stub, unlike Mintegral, which clears cached videos.
     */
    public void clearVideoCache() {
    }
}
