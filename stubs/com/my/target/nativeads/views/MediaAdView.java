// Stand-in for the myTarget SDK's media view (com.my.target.nativeads.views.MediaAdView): a plain view.
package com.my.target.nativeads.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }
}
