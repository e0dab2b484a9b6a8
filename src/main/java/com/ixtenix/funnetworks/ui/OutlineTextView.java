/*
 * Draws each frame twice through TextView's own drawing: first the glyphs stroked in black, then
 * filled in the view's current color on top, so the fill covers the inner half of the stroke and
 * leaves a dark rim outside.
 */
package com.ixtenix.funnetworks.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose letters have a dark outline, so they stay readable on any background.
 */
public class OutlineTextView extends TextView {

    private static final float OUTLINE_WIDTH_DP = 2f;

    public OutlineTextView(Context context) {
        super(context);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The outline width is converted from dp to pixels, e.g. 2 dp at density 2 gives a 4 px
        // stroke, about half of which shows outside each glyph.
        paint.setStrokeWidth(OUTLINE_WIDTH_DP * getResources().getDisplayMetrics().density);
        setTextColor(Color.BLACK);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // The saved color is restored before the fill pass, so getCurrentTextColor still reports
        // the caller's color after drawing.
        setTextColor(textColor);
        super.onDraw(canvas);
    }
}
