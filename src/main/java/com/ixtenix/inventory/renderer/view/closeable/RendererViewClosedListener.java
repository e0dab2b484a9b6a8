package com.ixtenix.inventory.renderer.view.closeable;

/**
 * Told when the close button of a closeable view is tapped.
 */
public interface RendererViewClosedListener {
    /**
     * closeButton is the view whose close button was tapped.
     */
    void onCloseClicked(CloseableView closeButton);

    /**
     * Takes no view, so the listener must know which one closed.
     */
    void onClose();
}
