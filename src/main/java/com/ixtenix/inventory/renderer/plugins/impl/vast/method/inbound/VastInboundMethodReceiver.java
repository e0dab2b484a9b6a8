/*
 * Callback for video events reported to the VAST plugin.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.method.inbound;

import com.ixtenix.inventory.renderer.view.impl.video.method.VideoEvents;

public interface VastInboundMethodReceiver {

    void onVideoEvent(VideoEvents videoEvents);
}
