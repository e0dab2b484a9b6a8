/*
 * Forwards each DeviceInfo change, with its display obstructions, to DisplayObstructionsHelper's
 * remote-config handler. The activity is held only weakly, and setActivity swaps in a new one.
 * getValue reads the current obstructions straight from ConfigCompat and returns null when there
 * is no device info.
 */
package com.ixtenix.funnetworks.ui.obstructions;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.ixtenix.felis.core.config.domain.DeviceInfo;
import com.ixtenix.felis.core.config.domain.DisplayObstructions;
import com.ixtenix.funnetworks.felis.ConfigCompat;

import java.lang.ref.WeakReference;

class RemoteConfigObstructionsObserver implements Observer<DeviceInfo> {

	private WeakReference<Activity> activityRef;

	RemoteConfigObstructionsObserver(Activity activity) {
		activityRef = new WeakReference<>(activity);
	}

	public void setActivity(Activity activity) {
		activityRef = new WeakReference<>(activity);
	}

	@Override
	public void onChanged(DeviceInfo data) {
		Activity activity = activityRef.get();
		// The change is dropped when the activity has been collected or the data is null.
		if (activity == null || data == null) return;

		DisplayObstructionsHelper.initDisplayObstructionsOnRemoteConfigChange(activity, data.getDisplayObstructions());
	}

	public DisplayObstructions getValue() {
		DeviceInfo data = ConfigCompat.getDeviceInfo();
		if (data == null) return null;
		return data.getDisplayObstructions();
	}
}
