/*
 * A dialog with no title that cannot be cancelled, whose only content is a ProgressBar shown over
 * a transparent window background.
 */
package com.ixtenix.inventory.renderer.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while a web page loads.
 */
public class DialogSpinner extends Dialog {
    public DialogSpinner(Activity activity) {
        super(activity);
        // This must run before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not dismiss the dialog, so its owner must dismiss it.
        setCancelable(false);
        setContentView(new ProgressBar(activity));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
