// Stand-in for the Chartboost SDK's banner view (com.chartboost.sdk.ChartboostBanner): a plain
// placeholder that caches at once and reports shown and clicked to its listener.
package com.chartboost.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowEvent;

public class ChartboostBanner extends FrameLayout {

    private final String location;
    private final ChartboostBannerListener listener;
    private boolean cached;

    /**
     * The size is ignored here; Chartboost lays the banner out at that size.
     */
    public ChartboostBanner(Context context, String location, BannerSize size, ChartboostBannerListener listener) {
        super(context);
        this.location = location;
        this.listener = listener;
    }

    /**
     * Empty here; Chartboost's banner reloads its content on a timer when this is true.
     */
    public void setAutomaticallyRefreshesContent(boolean refresh) {
    }

    public void cache() {
        new Handler(Looper.getMainLooper()).post(() -> {
            cached = true;
            listener.onAdCached(new ChartboostCacheEvent(location), null);
        });
    }

    public boolean isCached() {
        return cached;
    }

    public void show() {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Chartboost banner " + location);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(view -> listener.onAdClicked(new ChartboostClickEvent(location), null));
        removeAllViews();
        addView(placeholder);
        listener.onAdShown(new ChartboostShowEvent(location), null);
    }

    public void detachBanner() {
        removeAllViews();
        cached = false;
    }
}
