/*
 * Display-phase callbacks: show or show failure, completion, close and click.
 */
package com.ixtenix.inventory.renderer.core;

public interface RendererDisplayListener {

    void onShow();

    void onShowFailed(String reason);

    void onCompleted();

    void onClosed();

    void onClicked();

}
