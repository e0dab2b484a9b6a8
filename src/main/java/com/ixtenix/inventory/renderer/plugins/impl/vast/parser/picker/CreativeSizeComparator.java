/*
 * Orders creatives so that those whose pixel area is closest to the screen's pixel area come
 * first.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Comparator;

public class CreativeSizeComparator implements Comparator<CreativeSizeElement> {

    private int deviceArea;

    public CreativeSizeComparator(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The screen area is read once here, so compare does not see later changes to the display
        // metrics.
        deviceArea = dm.widthPixels * dm.heightPixels;
    }

    @Override
    public int compare(CreativeSizeElement creative1, CreativeSizeElement creative2) {
        int area1 = creative1.getWidth() * creative1.getHeight();
        int area2 = creative2.getWidth() * creative2.getHeight();

        // Example: on a 1080x1920 screen (area 2,073,600), a 1280x720 creative differs by
        // 1,152,000 and a 640x360 creative by 1,843,200, so 1280x720 sorts first.
        int diff1 = Math.abs(area1 - deviceArea);
        int diff2 = Math.abs(area2 - deviceArea);

        if (diff1 < diff2) {
            return -1;
        } else if (diff1 > diff2)  {
            return 1;
        } else {
            return 0;
        }
    }
}
