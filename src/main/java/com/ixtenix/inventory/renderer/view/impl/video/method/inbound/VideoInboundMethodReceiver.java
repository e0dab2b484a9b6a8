/*
 * Callbacks a video view implements to handle inbound click, preload, play and close-button
 * commands.
 */
package com.ixtenix.inventory.renderer.view.impl.video.method.inbound;

public interface VideoInboundMethodReceiver {

    void onEnableClick();

    void onVideoPreload(String videoUrl);

    void onVideoPlay();

    void onShowCloseButton();

}
