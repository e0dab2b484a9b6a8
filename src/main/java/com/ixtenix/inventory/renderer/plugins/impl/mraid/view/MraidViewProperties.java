/*
 * Tracks view state for one container: whether the ad was touched, whether it is in the
 * container's view hierarchy, and the latest MraidDisplayMetrics. MraidContainer owns one
 * instance. It sets the clicked flag from its touch listener and forwards the hierarchy flag.
 * updateMraidDisplayMetrics replaces the stored metrics with a fresh measurement.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidContainer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.displaymetrics.MraidDisplayMetrics;

/**
 * Properties regarding current MraidWebView state.
 *
 */
public class MraidViewProperties {

    private boolean isClicked;
    private boolean isInContainerViewHierarchy;
    private MraidDisplayMetrics mraidDisplayMetrics;

    public MraidViewProperties(Context context) {
        super();
        // Starts with metrics built from the context alone, before any layout measurement.
        this.mraidDisplayMetrics = new MraidDisplayMetrics(context);
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public MraidDisplayMetrics getMraidDisplayMetrics() {
        return mraidDisplayMetrics;
    }

    /**
     * Measures the screen size, then the on-screen position and size of the top renderer view, the
     * container and the ad view, in that order. It then stores and returns the new object. Views
     * that are not yet laid out report zero width and height.
     */
    public MraidDisplayMetrics updateMraidDisplayMetrics(Context context, View topRendererView, MraidContainer RendererMraidContainer, WebView adView) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        MraidDisplayMetrics mraidDisplayMetrics = new MraidDisplayMetrics(context);

        // screen metrics
        mraidDisplayMetrics.setScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);

        // get root view dimensions
        int[] viewPos = new int[2];
        // One two-element array is reused for the x and y of each view, so each position is read
        // right after its own getLocationOnScreen call.
        topRendererView.getLocationOnScreen(viewPos);
        mraidDisplayMetrics.setRootViewPosition(viewPos[0], viewPos[1], topRendererView.getWidth(), topRendererView.getHeight());

        // get container dimension
        RendererMraidContainer.getLocationOnScreen(viewPos);
        mraidDisplayMetrics.setDefaultAdPosition(viewPos[0], viewPos[1], RendererMraidContainer.getWidth(), RendererMraidContainer.getHeight());

        // get ad dimension
        adView.getLocationOnScreen(viewPos);
        mraidDisplayMetrics.setCurrentAdPosition(viewPos[0], viewPos[1], adView.getWidth(), adView.getHeight());

        this.mraidDisplayMetrics = mraidDisplayMetrics;

        return mraidDisplayMetrics;
    }

    public boolean isInContainerViewHierarchy() {
        return isInContainerViewHierarchy;
    }

    public void setInContainerViewHierarchy(boolean inContainerViewHierarchy) {
        isInContainerViewHierarchy = inContainerViewHierarchy;
    }

}
