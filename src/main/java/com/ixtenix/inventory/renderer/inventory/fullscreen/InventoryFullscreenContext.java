/*
 * Pairs a renderer controller with its outer listener for lookup by placement id. Neither value is
 * changed after construction, and getInventoryRenderer returns the controller.
 */
package com.ixtenix.inventory.renderer.inventory.fullscreen;

import com.ixtenix.inventory.renderer.O7InventoryRendererListener;
import com.ixtenix.inventory.renderer.core.RendererController;

class InventoryFullscreenContext {

    private RendererController rendererController;
    private O7InventoryRendererListener inventoryRendererListener;

    InventoryFullscreenContext(RendererController rendererController, O7InventoryRendererListener inventoryRendererListener) {
        this.rendererController = rendererController;
        this.inventoryRendererListener = inventoryRendererListener;
    }

    RendererController getInventoryRenderer() {
        return rendererController;
    }

    O7InventoryRendererListener getInventoryRendererListener() {
        return inventoryRendererListener;
    }

}
