/*
 * Controls the host activity's requested orientation for an MRAID ad. The constructor registers a
 * rotation receiver at once, so cleanup must be called to unregister it. Callers set the ad's
 * allow flag and forced orientation through setOrientationProperties and may check
 * isForceOrientationAllowed against the app flag and the activity's manifest entry.
 * applyOrientation then either locks the activity or releases it through unApplyOrientation.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.view.orientation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.Orientation;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.MraidException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrientationManager {

    private static final Logger log = LoggerFactory.getLogger("O7InvRen");

    /**
     * App-level switch given at construction; when false, isForceOrientationAllowed returns false
     * for every request.
     */
    private boolean isOrientationChangeAllowedFromApp;
    /**
     * Defaults allow rotation with nothing forced, so applyOrientation releases the lock until
     * setOrientationProperties changes them.
     */
    private boolean isOrientationChangeAllowed = true;
    private Orientation forceOrientation = Orientation.NONE;
    private Integer originalActivityOrientation;

    private MraidOrientationBroadcastReceiver mraidOrientationBroadcastReceiver;

    public OrientationManager(Context context, boolean isOrientationChangeAllowedFromApp, MraidOrientationChangedListener mraidOrientationChangedListener) {
        this.isOrientationChangeAllowedFromApp = isOrientationChangeAllowedFromApp;
        mraidOrientationBroadcastReceiver = new MraidOrientationBroadcastReceiver(mraidOrientationChangedListener);
        this.mraidOrientationBroadcastReceiver.register(context);
    }

    public void setOrientationProperties(boolean allowOrientationChange, Orientation forceOrientation) {
        this.isOrientationChangeAllowed = allowOrientationChange;
        this.forceOrientation = forceOrientation;
    }

    public void applyOrientation(Activity activity) throws MraidException {
        // Three cases: nothing forced with rotation allowed releases the lock; nothing forced with
        // rotation disallowed freezes the current orientation; a forced value locks to that
        // constant whatever the allow flag says.
        if (forceOrientation == Orientation.NONE) {
            if (isOrientationChangeAllowed) {
                unApplyOrientation(activity);
            } else {
                // Checked here because getScreenOrientation dereferences the activity before
                // lockOrientation could reject null.
                if (activity == null) {
                    throw new MraidException("Activity null while applying orientation.");
                }
                lockOrientation(activity, getScreenOrientation(activity));
            }
        } else {
            lockOrientation(activity, forceOrientation.orientation);
        }
    }

    public boolean isForceOrientationAllowed(Activity activity, Orientation forceOrientation) {
        if (!isOrientationChangeAllowedFromApp) {
            return false;
        }

        // NONE asks for no lock, so it passes even without an activity.
        if (forceOrientation == Orientation.NONE) {
            return true;
        } else if (activity == null) {
            return false;
        }

        PackageManager packageManager = activity.getPackageManager();
        ComponentName componentName = new ComponentName(activity, activity.getClass());
        ActivityInfo activityInfo;
        try {
            activityInfo = packageManager
                    .getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        // A fixed orientation in the manifest allows only that exact orientation, e.g. an activity
        // declared portrait-only rejects a forced landscape.
        int specifiedOrientation = activityInfo.screenOrientation;
        if (specifiedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return (specifiedOrientation == forceOrientation.orientation);
        }

        // With no fixed orientation, forcing is allowed only if the activity declares that it
        // handles both orientation and screenSize changes, so rotating does not recreate it.
        boolean isSpecifyOrientationAllowed =
                ((activityInfo.configChanges & ActivityInfo.CONFIG_ORIENTATION)
                        != 0);
        boolean canAlsoUpdateSpecifiedOrientationOnSizeChange =
                ((activityInfo.configChanges & ActivityInfo.CONFIG_SCREEN_SIZE) != 0);
        return (isSpecifyOrientationAllowed && canAlsoUpdateSpecifiedOrientationOnSizeChange);
    }

    public void cleanup() {
        this.mraidOrientationBroadcastReceiver.unregister();
    }

    public void unApplyOrientation(Activity activity) {
        // From API 18 the lock is released to unspecified; older versions restore the saved
        // original orientation, or unspecified if none was saved, and then forget it.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (SecurityException e) {
            }
        } else {
            Integer originalOrientation = originalActivityOrientation;
            if (originalOrientation == null) {
                originalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
            activity.setRequestedOrientation(originalOrientation);
            originalActivityOrientation = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void lockOrientation(Activity activity, int toOrientation) throws MraidException {
        if (activity == null) {
            throw new MraidException("Activity null while trying to lock orientation.");
        }

        // A SecurityException from the request is caught and ignored, so only a null activity
        // makes this method throw.
        try {
            activity.setRequestedOrientation(toOrientation);
        } catch (SecurityException e) {
        }
    }

    private int getScreenOrientation(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int rotation = display.getRotation();

        // Rotation is relative to the device's natural orientation, so the configuration's
        // portrait or landscape value is needed to pick the matching constant.
        int orientation = activity.getResources().getConfiguration().orientation;
        return getScreenOrientationFromRotationAndOrientation(rotation, orientation);
    }

    /**
     * Maps the display rotation and the configuration orientation to an
     * ActivityInfo screen orientation constant.
     *
     * @return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
     * SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_REVERSE_PORTRAIT; unknown orientations
     * yield SCREEN_ORIENTATION_REVERSE_PORTRAIT
     */
    private int getScreenOrientationFromRotationAndOrientation(int rotation, int orientation) {
        int naturalOrientation;

        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // E.g. landscape at ROTATION_270 gives reverse landscape, while ROTATION_0 or
            // ROTATION_90 give plain landscape.
            if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
                naturalOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                naturalOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // E.g. portrait at ROTATION_90 or ROTATION_180 gives reverse portrait; ROTATION_0 and
            // ROTATION_270 give plain portrait.
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) {
                naturalOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else {
                naturalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else {
            log.debug("Unknown screen orientation. Defaulting to portrait.");
            naturalOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }

        return naturalOrientation;
    }
}
