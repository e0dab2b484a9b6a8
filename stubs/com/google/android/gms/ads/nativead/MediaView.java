// Stand-in for the Google Mobile Ads SDK's native media view
// (com.google.android.gms.ads.nativead.MediaView): a plain placeholder area.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }
}
