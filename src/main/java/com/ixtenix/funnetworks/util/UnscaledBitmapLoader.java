package com.ixtenix.funnetworks.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images at their own pixel size, with no density scaling.
 */
public class UnscaledBitmapLoader {

    public static Bitmap decodeByteArray(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the decoded bitmap at the image's own pixel size.
        options.inScaled = false;
        // Returns null when data is not a decodable image; data must not be null.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
