// Stand-in for the myTarget SDK's native ad content (com.my.target.nativeads.banners.NativePromoBanner):
// placeholder texts and icon.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {
    public String getTitle() {
        return "myTarget";
    }

    public String getDescription() {
        return "Native ad";
    }

    public String getCtaText() {
        return "Open";
    }

    public ImageData getIcon() {
        return new ImageData();
    }
}
