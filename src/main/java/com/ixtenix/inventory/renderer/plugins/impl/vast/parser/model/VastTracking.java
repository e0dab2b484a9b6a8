/*
 * Models one Tracking element: the event attribute is turned into a TrackingEvent, and the text of
 * each child node is collected as a URL.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class VastTracking extends VastModel {

    // Children
    private List<String> urls;
    private TrackingEvent event;

    VastTracking(Node node) {
        super(node);
    }

    @Override
    protected void init() {
        super.init();
        this.urls = new ArrayList<>();
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
        // The tag is not checked, so any child passed in adds its text. An empty string is kept,
        // and only null is skipped.
        String url = node.getTextContent();
        if(url != null) {
            this.urls.add(url);
        }
    }

    @Override
    void mapAttributeNodeValueToObjectValue(String attrName, String attrValue) {
        // Only the event attribute sets the event; other attributes, such as offset, are ignored.
        if("event".equals(attrName)) {
            this.event = TrackingEvent.getTrackingEventForValue(attrValue);
        }
    }

    public List<String> getUrls() {
        return this.urls;
    }

    /**
     * Stays null when no event attribute was seen.
     */
    public TrackingEvent getEvent() {
        return this.event;
    }
}
