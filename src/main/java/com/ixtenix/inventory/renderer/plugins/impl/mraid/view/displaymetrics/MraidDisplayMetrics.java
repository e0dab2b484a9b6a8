/*
 * Keeps the MRAID geometry of the screen, root view, current ad and default ad, each as a pixel
 * Rect plus a matching Rect in dips. Each setter stores the pixel rectangle and at once rebuilds
 * its dip twin, so the two stay in step. The getters hand out those same Rect objects rather than
 * copies.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.view.displaymetrics;

import android.content.Context;
import android.graphics.Rect;

import com.ixtenix.inventory.renderer.view.SizeUtils;

public class MraidDisplayMetrics {

    private final Context context;
    private final float density;

    private final Rect screenRect;
    private final Rect screenRectDips;
    private final Rect rootViewRect;
    private final Rect rootViewRectDips;
    private final Rect currentAdRect;
    private final Rect currentAdRectDips;
    private final Rect defaultAdRect;
    private final Rect defaultAdRectDips;

    public MraidDisplayMetrics(Context context) {
        // The application context is held so the instance does not keep an activity alive; it is
        // also the context px2Dip converts against.
        this.context = context.getApplicationContext();
        this.density = this.context.getResources().getDisplayMetrics().density;
        this.screenRect = new Rect();
        this.screenRectDips = new Rect();
        this.rootViewRect = new Rect();
        this.rootViewRectDips = new Rect();
        this.currentAdRect = new Rect();
        this.currentAdRectDips = new Rect();
        this.defaultAdRect = new Rect();
        this.defaultAdRectDips = new Rect();
    }

    public void setScreenSize(int width, int height) {
        screenRect.set(0, 0, width, height);
        convertToDips(screenRect, screenRectDips);
    }

    /**
     * Takes a size, not a right and bottom edge: setRootViewPosition(10, 20, 300, 50) stores the
     * pixel rect (10, 20, 310, 70).
     */
    public void setRootViewPosition(int left, int top, int width, int height) {
        rootViewRect.set(left, top, left + width, top + height);
        convertToDips(rootViewRect, rootViewRectDips);
    }

    public void setCurrentAdPosition(int left, int top, int width, int height) {
        currentAdRect.set(left, top, left + width, top + height);
        convertToDips(currentAdRect, currentAdRectDips);
    }

    public void setDefaultAdPosition(int left, int top, int width, int height) {
        defaultAdRect.set(left, top, left + width, top + height);
        convertToDips(defaultAdRect, defaultAdRectDips);
    }

    /**
     * Converts each of the four edges on its own rather than converting width and height, and
     * overwrites the dip rect in place.
     */
    private void convertToDips(Rect pixelRect, Rect dipRect) {
        dipRect.set(
                SizeUtils.px2Dip(pixelRect.left, context),
                SizeUtils.px2Dip(pixelRect.top, context),
                SizeUtils.px2Dip(pixelRect.right, context),
                SizeUtils.px2Dip(pixelRect.bottom, context)
        );
    }


    /**
     * Getters return the live internal Rect, so a caller that mutates it changes the stored
     * metrics, and a later setter changes what an earlier caller already holds.
     */
    public Rect getDefaultAdRect() {
        return defaultAdRect;
    }

    public Rect getDefaultAdRectDips() {
        return defaultAdRectDips;
    }

    public Rect getCurrentAdRectDips() {
        return currentAdRectDips;
    }

    public Rect getScreenRectDips() {
        return screenRectDips;
    }

    public Rect getRootViewRect() {
        return rootViewRect;
    }

    public Rect getRootViewRectDips() {
        return rootViewRectDips;
    }

    public float getDensity() {
        return density;
    }
}
