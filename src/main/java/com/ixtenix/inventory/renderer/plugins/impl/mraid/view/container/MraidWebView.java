/*
 * WebView with a black background, DOM storage enabled and long presses consumed. It reports
 * visibility changes to an optional ViewabilityListener and its first draw to an optional
 * OnViewDrawnListener. cleanup drops both listeners after the parent cleanup.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.viewability.ViewabilityListener;
import com.ixtenix.inventory.renderer.view.impl.webview.O7WebView;

/**
 * Web view with MRAID capabilities.
 *
 */
public class MraidWebView extends O7WebView {

    private ViewabilityListener viewabilityListener;
    private OnViewDrawnListener onViewDrawnListener;

    public MraidWebView(Context context) {
        super(context);

        this.setBackgroundColor(Color.BLACK);

        getSettings().setDomStorageEnabled(true);

        // Returning true consumes every long press, so WebView's default long-press handling does
        // not run.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (viewabilityListener != null) {
            // Only VISIBLE counts as viewable; INVISIBLE and GONE both report false. The callback
            // fires for visibility changes of this view or of any ancestor.
            viewabilityListener.onViewableChanged(visibility == View.VISIBLE);
        }

    }

    public void setViewabilityListener(ViewabilityListener viewabilityListener) {
        this.viewabilityListener = viewabilityListener;
    }

    public void removeViewabilityListener() {
        viewabilityListener = null;
    }

    public void setOnViewDrawnListener(OnViewDrawnListener onViewDrawnListener) {
        this.onViewDrawnListener = onViewDrawnListener;
    }

    public void removeOnViewDrawnListener() {
        onViewDrawnListener = null;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        removeViewabilityListener();
        removeOnViewDrawnListener();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(onViewDrawnListener != null) {
            onViewDrawnListener.onViewDrawn();
            // The listener is cleared after its first call, so it fires once per registration even
            // though onDraw runs on every redraw.
            onViewDrawnListener = null;
        }
    }
}
