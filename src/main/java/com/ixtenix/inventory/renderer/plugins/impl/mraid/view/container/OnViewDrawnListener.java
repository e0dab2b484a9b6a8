package com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container;

/**
 * Interface for notifying the view should be shown - render completed listener.
 *
 */
public interface OnViewDrawnListener {
    /**
     * Called at most once per registration, after the first draw of the web view.
     */
    void onViewDrawn();
}
