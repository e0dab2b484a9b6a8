// Stand-in for the Mintegral SDK's native media view (com.mbridge.msdk.nativex.view.MBMediaView): a
// plain placeholder naming the campaign.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBMediaView extends FrameLayout {

    public MBMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText(campaign.getAppName());
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        addView(placeholder);
    }
}
