package com.ixtenix.funnetworks.ui.obstructions;

import android.app.Activity;
import android.hardware.display.DisplayManager;

import com.ixtenix.felis.core.config.domain.DeviceInfo;
import com.ixtenix.funnetworks.felis.ConfigCompat;

import java.lang.ref.WeakReference;

/**
 * Recomputes the obstructions (once the window is initialized) when the display changes, e.g.
 * rotates, for obstructions that were not read from the platform API.
 */
class DisplayListener implements DisplayManager.DisplayListener {

    /**
     * Weak, so a registered listener does not keep a closed activity in memory.
     */
    private final WeakReference<Activity> activityRef;

    DisplayListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        Activity activity = activityRef.get();
        // A collected or finishing activity is skipped.
        if (activity != null && !activity.isFinishing()) {
            DeviceInfo deviceInfo = ConfigCompat.getDeviceInfo();
            // Null device info passes null obstructions on to the helper.
            DisplayObstructionsHelper.initDisplayObstructionsOnRemoteConfigChange(activity,
                    deviceInfo != null ? deviceInfo.getDisplayObstructions() : null);
        }
    }
}
