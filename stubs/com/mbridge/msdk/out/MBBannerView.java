// Stand-in for the Mintegral SDK's banner view (com.mbridge.msdk.out.MBBannerView), used for banners
// and MRECs: loads a plain placeholder at once, reports the impression once on screen and clicks on it.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a placeholder banner. init ignores the size, load posts its success to the main thread,
 * and every later attach to a window reports another impression.
 */
public class MBBannerView extends FrameLayout {

    private BannerAdListener listener;
    private MBridgeIds ids;
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        listener = bannerAdListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Mintegral " + ids.unitId);
            placeholder.setBackgroundColor(Color.DKGRAY);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setOnClickListener(v -> listener.onClick(ids));
            addView(placeholder);
            loaded = true;
            listener.onLoadSuccessed(ids);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onLogImpression(ids);
        }
    }

    public void release() {
        removeAllViews();
        loaded = false;
    }
}
