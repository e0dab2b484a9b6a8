package com.ixtenix.inventory.renderer.view;

/**
 * The kinds of view the view stack can make.
 */
public enum RendererViewTypes {
    /**
     * One per RendererView kind: web view or video player.
     */
    WEBVIEW,
    VIDEO
}
