// Stand-in for the Kidoz SDK's banner view (com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView):
// a plain placeholder that is ready at once and reports itself added when shown.
package com.kidoz.sdk.api.ui_views.new_kidoz_banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kidoz.sdk.api.ui_views.kidoz_banner.KidozBannerListener;

public class KidozBannerView extends FrameLayout {

    private KidozBannerListener listener;

    public KidozBannerView(Context context) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("Kidoz banner");
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        addView(placeholder);
    }

    public void setKidozBannerListener(KidozBannerListener listener) {
        this.listener = listener;
    }

    /**
     * load always reports ready on the main thread. onBannerError and onBannerNoOffers are never
     * called, unlike the real Kidoz banner, which can fail to fill.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBannerReady());
    }

    public void show() {
        listener.onBannerViewAdded();
    }

    public void destroy() {
        removeAllViews();
    }
}
