package com.ixtenix.inventory.renderer.core;

/**
 * Listener for inner renderer events about load lifecycle
 *
 */
public interface RendererLoadListener {
    /**
     * Called from the inner renderer to notify that the renderer is ready to be shown now
     */
    void onLoaded();

    /**
     * Called from the inner renderer when the load fails
     *
     * @param message error message
     */
    void onLoadFailed(String message);

    /**
     * Called from the inner renderer to notify that the renderer is ready but only the onLoaded callback is fired,
     * without notifying the registered load listeners.
     */
    void onLoadedCallbackOnly();

    /**
     * Check if load listener received any events
     *
     * @return true if a load callback was received (onLoaded / onLoadFailed)
     */
    boolean isLoadListenerAlreadyUsed();
}
