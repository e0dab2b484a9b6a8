package com.ixtenix.inventory.renderer.view.closeable;

/**
 * A view the user can close, with its button or with back.
 */
public interface CloseableView {
    /**
     * Called on back; the view decides here how it closes.
     */
    void onBackButtonClicked();
}
