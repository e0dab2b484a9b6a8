package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.browser;

/**
 * Enumeration which defines what kind of browser button is clicked.
 * 
 */
public enum BrowserButton {

    /**
     * The order of these values is part of the enum's ordinal and compareTo contract, so
     * reordering changes both.
     */
    BACK, FORWARD, CLOSE, REFRESH;

}
