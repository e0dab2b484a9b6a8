// Stand-in for the myTarget SDK's icon view (com.my.target.nativeads.views.IconAdView): a plain view.
package com.my.target.nativeads.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class IconAdView extends FrameLayout {
    public IconAdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }
}
