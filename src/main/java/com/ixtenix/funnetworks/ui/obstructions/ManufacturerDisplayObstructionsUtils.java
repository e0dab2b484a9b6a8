package com.ixtenix.funnetworks.ui.obstructions;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

import com.ixtenix.felis.core.config.domain.DisplayObstructionArea;
import com.ixtenix.felis.core.config.domain.DisplayObstructionOrientation;
import com.ixtenix.felis.core.config.domain.DisplayObstructions;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.ScreenUtils;

import java.util.Collections;

/**
 * Obstructions read from a manufacturer's own API, for devices whose notch the platform API does
 * not report: Huawei's HwNotchSizeUtil (notch centred on the top edge in portrait). Null where the
 * device has no such API or no notch.
 */
class ManufacturerDisplayObstructionsUtils {

    private static final String TAG = ManufacturerDisplayObstructionsUtils.class.getSimpleName();

    static DisplayObstructions getManufacturerDisplayObstructions(Activity activity,
            DisplayObstructionOrientation orientation, String manufacturer, String model) {
        // Only Huawei devices in portrait are asked; the notch is assumed to sit on the top edge.
        if (!"huawei".equalsIgnoreCase(manufacturer) || orientation != DisplayObstructionOrientation.Portrait) {
            return null;
        }
        try {
            // Loaded by reflection, since the class exists only on those devices. A missing class
            // or method lands in the catch below.
            Class<?> util = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // A null result fails to unbox and is also caught, giving null.
            if (!(Boolean) util.getMethod("hasNotchInScreen").invoke(null)) {
                return null;
            }
            int[] size = (int[]) util.getMethod("getNotchSize").invoke(null);
            Point screen = ScreenUtils.getFullDisplaySize(activity.getWindowManager().getDefaultDisplay());
            // Centres the notch across the full display width. Example: width 1080 and a notch 300
            // wide, 80 high give left 390 and the rect (390, 0, 690, 80).
            int left = (screen.x - size[0]) / 2;
            Rect rect = new Rect(left, 0, left + size[0], size[1]);
            return new DisplayObstructions(orientation,
                    Collections.singletonList(new DisplayObstructionArea(rect, false)), false, false);
        } catch (Exception e) {
            Logger.debug(TAG, "No manufacturer notch info for %s %s", manufacturer, model);
            return null;
        }
    }
}
