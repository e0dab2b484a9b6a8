/*
 * A Picasso transformation that draws the mask drawable into a new bitmap of the source's size. It
 * then paints the source over it with SRC_IN, so only pixels where the mask is opaque survive, and
 * they keep the mask's alpha.
 */
package com.ixtenix.gamewall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Transformation;

/**
 * Cuts a loaded image to the shape of a mask drawable.
 */
public class MaskTransformation implements Transformation {

    private final Context context;
    private final int maskId;

    public MaskTransformation(Context context, int maskId) {
        // Holding the application context keeps the transformation from retaining an activity.
        this.context = context.getApplicationContext();
        this.maskId = maskId;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable mask = CommonUtils.getMaskDrawable(context, maskId);
        Canvas canvas = new Canvas(result);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        // Picasso requires a transformation that returns a new bitmap to recycle the source.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "mask(" + maskId + ")";
    }
}
