package com.ixtenix.inventory.renderer.core.outbound;

/**
 * Dispatches outbound methods of plugins.
 *
 */
public interface PluginOutboundMethodDispatcher {

    /**
     * Dispatch plugin outbound method
     *
     * @param uri method dispatch uri
     */
    void dispatchPluginOutboundMethod(String uri);
}
