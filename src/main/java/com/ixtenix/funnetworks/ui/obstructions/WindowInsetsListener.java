/*
 * Holds the activity weakly, so the listener set on a view does not keep the activity alive. On
 * each insets dispatch it hands the current remote-config obstructions, or null when there is no
 * device info, to DisplayObstructionsHelper, then lets the view apply the insets as usual.
 */
package com.ixtenix.funnetworks.ui.obstructions;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

import com.ixtenix.felis.core.config.domain.DeviceInfo;
import com.ixtenix.funnetworks.felis.ConfigCompat;

import java.lang.ref.WeakReference;

/**
 * Recomputes the obstructions (once the window is initialized) when the window gets new insets;
 * the display cutout comes with them.
 */
class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    private final WeakReference<Activity> activityRef;

    WindowInsetsListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Activity activity = activityRef.get();
        // Once the activity has been collected, the obstructions are not recomputed, but the
        // insets are still applied below.
        if (activity != null) {
            DeviceInfo deviceInfo = ConfigCompat.getDeviceInfo();
            DisplayObstructionsHelper.initDisplayObstructionsOnRemoteConfigChange(activity,
                    deviceInfo != null ? deviceInfo.getDisplayObstructions() : null);
        }
        // Setting a listener replaces the view's own inset handling, so calling
        // onApplyWindowInsets here keeps the default behaviour.
        return view.onApplyWindowInsets(insets);
    }
}
