package com.ixtenix.inventory.renderer.view.closeable;

/**
 * IMAGE shows the close button; NO_IMAGE keeps a tap area with nothing drawn (the creative draws
 * its own close).
 */
public enum CloseButtonType {
    /**
     * Setting either type makes the close button visible.
     */
    IMAGE,
    NO_IMAGE
}
