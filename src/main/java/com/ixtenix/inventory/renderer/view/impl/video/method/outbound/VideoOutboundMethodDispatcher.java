/*
 * Turns a video event and its string arguments into a method URI under the video scheme and hands
 * it to the shared renderer outbound dispatcher. UNDEFINED events are logged and dropped, so
 * unknown names looked up through VideoEvents never reach the dispatcher.
 */
package com.ixtenix.inventory.renderer.view.impl.video.method.outbound;

import android.net.Uri;

import com.ixtenix.inventory.renderer.core.inbound.RendererViewOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.parser.MethodParsingUtils;
import com.ixtenix.inventory.renderer.view.ViewSchemes;
import com.ixtenix.inventory.renderer.view.impl.video.method.VideoEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoOutboundMethodDispatcher {
    
    private RendererViewOutboundMethodDispatcher outboundMethodDispatcher;

    private Logger log = LoggerFactory.getLogger("O7InvRen");
    
    public VideoOutboundMethodDispatcher(RendererViewOutboundMethodDispatcher outboundMethodDispatcher) {
        this.outboundMethodDispatcher = outboundMethodDispatcher;
    }

    /**
     * Dispatches video event method
     *
     * @param videoEvent Video view event
     * @param args       Video view callback method parameters
     */
    public void dispatchMethod(VideoEvents videoEvent, String... args) {
        // UNDEFINED has no real event behind it, so nothing is sent for it.
        if (videoEvent == VideoEvents.UNDEFINED) {
            log.debug("video event undefined");
            return;
        }
        // The URI carries the video scheme, the event's wire name (not the enum constant name) and
        // the arguments in order.
        Uri methodUri = MethodParsingUtils.createUriFormatString(ViewSchemes.VIDEO.value(), videoEvent.eventName, args);
        // The boolean result of the dispatch is ignored, so a failed dispatch goes unreported to
        // the caller.
        outboundMethodDispatcher.isRendererViewOutboundMethodDispatched(methodUri);
    }
}
