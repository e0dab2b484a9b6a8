package com.ixtenix.inventory.renderer.plugins.impl.mraid.constants;

import android.content.pm.ActivityInfo;

/**
 * MRAID's forceOrientation values with the activity orientation each locks to.
 */
public enum Orientation {
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    /**
     * NONE leaves the orientation to the system instead of locking it.
     */
    NONE(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    public final int orientation;

    Orientation(int orientation) {
        this.orientation = orientation;
    }
}
