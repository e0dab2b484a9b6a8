package com.ixtenix.funnetworks.util;

import android.graphics.Point;
import android.view.Display;

/**
 * Display size and device-tilt helpers. Tilt angles are those of OrientationEventListener: 0 is
 * upright portrait, 90 the device turned right (reverse landscape), 270 turned left (landscape).
 */
public class ScreenUtils {

    /**
     * Degrees on either side of an angle that still count as that angle.
     */
    private static final int TOLERANCE = 30;

    /** The whole display in pixels, system bars and cutouts included. */
    public static Point getFullDisplaySize(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    private static boolean near(int orientation, int angle) {
        // Distance on the circle, e.g. near(350, 0): diff 350, min(350, 10) = 10, within
        // tolerance.
        int diff = Math.abs(orientation - angle) % 360;
        return Math.min(diff, 360 - diff) <= TOLERANCE;
    }

    public static boolean isPortraitTilted(int orientation) {
        // A negative value (ORIENTATION_UNKNOWN, e.g. the device lying flat) counts as no tilt.
        return orientation >= 0 && (near(orientation, 0) || near(orientation, 180));
    }

    public static boolean isLandscapeTilted(int orientation) {
        return orientation >= 0 && (near(orientation, 90) || near(orientation, 270));
    }

    public static boolean isReverseLandscape(int orientation) {
        return orientation >= 0 && near(orientation, 90);
    }
}
