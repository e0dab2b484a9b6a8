/*
 * Reads the screen size from the context's display metrics, either in raw pixels or divided by the
 * display density to give density-independent units. It also reports density readings and a fixed
 * banner size.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.creative;

import android.content.Context;
import android.util.DisplayMetrics;

public class CreativeSizesUtils {

    public CreativeSizesUtils() {
    }

    public CreativeSize getFullScreenDipSize(Context context) {
        int width = getScreenWidthDip(context);
        int height = getScreenHeightDip(context);

        return new CreativeSize(width, height);
    }

    public CreativeSize getFullScreenPxSize(Context context) {
        int width = getScreenWidthPx(context);
        int height = getScreenHeightPx(context);

        return new CreativeSize(width, height);
    }

    public CreativeSize getBannerDipSize(Context context) {
        // The context is not read: the banner size is always 320 by 50, whatever the screen.
        return new CreativeSize(320, 50);
    }

    private int getScreenWidthDip(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Pixels divided by density, with the cast truncating. For example, 1080 px at density
        // 2.625 gives 411.43, which becomes 411.
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    private int getScreenWidthPx(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        return displayMetrics.widthPixels;
    }

    private int getScreenHeightDip(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // This uses the same truncating conversion as the width, so the dip size can be slightly
        // smaller than the exact screen size.
        return (int) (displayMetrics.heightPixels / displayMetrics.density);
    }

    private int getScreenHeightPx(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        return displayMetrics.heightPixels;
    }

    public int getDensityDpi(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.densityDpi;
    }

    public int getPixelPerLinearInch(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // xdpi is a float and the cast drops its fraction, so a value of 420.8 becomes 420.
        return (int) displayMetrics.xdpi;
    }
}
