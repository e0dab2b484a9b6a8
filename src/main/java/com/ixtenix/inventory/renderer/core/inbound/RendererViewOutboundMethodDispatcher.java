package com.ixtenix.inventory.renderer.core.inbound;

import android.net.Uri;

/**
 * Lets a renderer view report whether it dispatched an outbound method itself.
 *
 */
public interface RendererViewOutboundMethodDispatcher {

    /**
     * Check if the renderer view has dispatched the outbound method for the given uri
     *
     * @param uri code uri
     * @return true if the renderer view has dispatched the method
     */
    boolean isRendererViewOutboundMethodDispatched(Uri uri);
}
