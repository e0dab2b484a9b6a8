// Stand-in for the Vungle SDK 6 banner view (com.vungle.warren.VungleBanner): a plain placeholder
// that reports start and viewed when it is attached, clicked when tapped, and end when destroyed.
package com.vungle.warren;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VungleBanner extends FrameLayout {

    private final String placementId;
    private final PlayAdCallback callback;
    private boolean destroyed;

    VungleBanner(Context context, String text, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        TextView placeholder = new TextView(context);
        placeholder.setText(text);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(view -> callback.onAdClick(placementId));
        addView(placeholder);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        callback.onAdStart(placementId);
        callback.onAdViewed(placementId);
    }

    public void destroyAd() {
        if (!destroyed) {
            destroyed = true;
            removeAllViews();
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        }
    }
}
