package com.ixtenix.inventory.navidad.ads.banners.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.ixtenix.inventory.api.core.BannerAdSizes;

/**
 * Sizes a banner's view: NORMAL is 320x50 dp; SMART spans the width, 32, 50 or 90 dp high for
 * screens up to 400 dp, up to 720 dp and taller.
 */
public class BannerAdSizeAdjuster {

    private static final BannerAdSizeAdjuster INSTANCE = new BannerAdSizeAdjuster();

    public static BannerAdSizeAdjuster getInstance() {
        return INSTANCE;
    }

    public void adjustSize(Context context, ViewGroup.LayoutParams layoutParams, BannerAdSizes bannerAdSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        if (bannerAdSize == BannerAdSizes.SMART) {
            // heightPixels is in px, so dividing by density gives dp. E.g. 1920 px at density 3 is
            // 640 dp, giving 50 dp, or 150 px, high.
            float screenHeightDp = metrics.heightPixels / density;
            int heightDp = screenHeightDp <= 400 ? 32 : screenHeightDp <= 720 ? 50 : 90;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (heightDp * density);
        } else {
            // Every size but SMART, null included, gets the fixed 320x50 dp.
            layoutParams.width = (int) (320 * density);
            layoutParams.height = (int) (50 * density);
        }
    }
}
