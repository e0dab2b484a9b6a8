/*
 * Both methods do their view work inside Util.runOnUiThread and find the overlay by a fixed view
 * tag in the activity's content view. Because of the tag, showing twice adds one overlay only, and
 * hide removes it whichever call added it.
 */
package com.ixtenix.funnetworks.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A full-screen progress spinner over the activity's content, shown while the user waits.
 */
public class UiUtils {

    private static final String PROGRESS_BAR_TAG = "UiUtils.progressBar";

    public static void showProgressBar(final Activity activity) {
        Util.runOnUiThread(() -> {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // A missing content view, or an overlay already present, ends the call without adding
            // anything.
            if (content == null || content.findViewWithTag(PROGRESS_BAR_TAG) != null) {
                return;
            }
            FrameLayout overlay = new FrameLayout(activity);
            overlay.setTag(PROGRESS_BAR_TAG);
            // The overlay is clickable, so touches land on it instead of on the views below while
            // the spinner is shown.
            overlay.setClickable(true);
            ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
            overlay.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    public static void hideProgressBar(final Activity activity) {
        Util.runOnUiThread(() -> {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View overlay = content != null ? content.findViewWithTag(PROGRESS_BAR_TAG) : null;
            if (overlay != null) {
                // findViewWithTag returns only the first match, and show never adds a second
                // overlay, so one hide clears it.
                content.removeView(overlay);
            }
        });
    }
}
