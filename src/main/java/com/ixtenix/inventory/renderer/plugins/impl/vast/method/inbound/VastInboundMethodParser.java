/*
 * Maps each inbound method name from the video view to a VideoEvents value and passes that event
 * to the receiver. Names that resolve to UNDEFINED are rejected with NoSuchMethodException, and
 * the params are ignored.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.method.inbound;

import com.ixtenix.inventory.renderer.parser.BaseMethodParser;
import com.ixtenix.inventory.renderer.parser.MethodException;
import com.ixtenix.inventory.renderer.view.impl.video.method.VideoEvents;

import java.util.Map;

/**
 * Turns the video view's video://<event> reports into video events for the VAST controller.
 */
public class VastInboundMethodParser extends BaseMethodParser {
    private final VastInboundMethodReceiver receiver;

    public VastInboundMethodParser(VastInboundMethodReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void parseMethod(String method, Map<String, String> params) throws NoSuchMethodException, MethodException {
        VideoEvents event = VideoEvents.getEventFromName(method);
        // Throwing keeps UNDEFINED from ever reaching the receiver, so every event the receiver
        // gets is a known one.
        if (event == VideoEvents.UNDEFINED) {
            throw new NoSuchMethodException(method);
        }
        receiver.onVideoEvent(event);
    }
}
