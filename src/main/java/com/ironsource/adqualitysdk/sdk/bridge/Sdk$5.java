/*
 * A RelativeLayout that passes every touch event reaching its intercept step to
 * Sdk.handleTouchEvent, then leaves the intercept decision to RelativeLayout.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class Sdk$5 extends RelativeLayout {
    private Sdk sdk;

    Sdk$5(Sdk sdk, Context context) {
        super(context);
        this.sdk = sdk;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Sdk.handleTouchEvent(this.sdk, motionEvent);
        // Returns the superclass decision, so watching a touch does not change where the touch is
        // delivered.
        return super.onInterceptTouchEvent(motionEvent);
    }
}
