// Stand-in for the InMobi SDK's banner view (com.inmobi.ads.InMobiBanner): a plain placeholder
// that loads at once.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {

    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("InMobi banner " + placementId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        addView(placeholder);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setBannerSize(int widthDp, int heightDp) {
    }

    public void setEnableAutoRefresh(boolean enabled) {
    }

    /**
     * load reports success on the main thread without any request, and it never calls
     * onAdLoadFailed. The real InMobi banner fetches an ad and can fail; setBannerSize and
     * setEnableAutoRefresh also do nothing here.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadSucceeded(this, new AdMetaInfo()));
    }

    public void destroy() {
        removeAllViews();
    }
}
