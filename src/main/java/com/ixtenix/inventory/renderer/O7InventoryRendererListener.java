/*
 * Callbacks that report a renderer's load, show, completion, click and close outcomes to the host.
 */
package com.ixtenix.inventory.renderer;

public interface O7InventoryRendererListener {

    void onLoaded();
    void onLoadFailed(String reason);
    void onShown();
    void onShowFailed(String reason);
    void onCompleted();
    void onClicked();
    void onClosed();

}
