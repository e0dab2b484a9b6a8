// Stand-in for the myTarget SDK's image (com.my.target.common.models.ImageData): a plain square.
package com.my.target.common.models;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageData {
    /**
     * Never null here, unlike myTarget before the image loads.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }
}
