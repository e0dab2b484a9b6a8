/*
 * Model of a VAST Linear element, filled while the base constructor walks its children. It
 * descends into the MediaFiles, TrackingEvents, VideoClicks and Icons containers to collect media
 * files, per-event tracking URLs, click trackers, the click-through URL and the first Icon.
 * Tracking URLs are grouped by TrackingEvent, so repeated Tracking elements for one event
 * accumulate.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Linear creative: its media files, tracking events, click-through and click trackers, and icon.
 */
public class VastLinear extends VastModel {
    private List<VastMediaFile> mediaFiles;
    private Map<TrackingEvent, List<String>> trackingEventUrls;
    private List<String> clickTrackingUrls;
    private String clickThroughUrl;
    private VastIcon icon;

    VastLinear(Node node) {
        super(node);
    }

    @Override
    protected void init() {
        super.init();
        this.mediaFiles = new ArrayList<>();
        // Created in init so the collections exist before the base constructor feeds in children.
        // Field initializers would run afterwards and wipe them.
        this.trackingEventUrls = new HashMap<>();
        this.clickTrackingUrls = new ArrayList<>();
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
        switch (tag) {
            case "MediaFiles":
            case "TrackingEvents":
            case "VideoClicks":
            case "Icons":
                parseChildNodes(node);
                break;
            case "MediaFile":
                mediaFiles.add(new VastMediaFile(node));
                break;
            case "Tracking":
                VastTracking vastTracking = new VastTracking(node);
                // A one-entry map lets the shared merge helper append this element's URLs. Two
                // start Tracking elements with one URL each leave START mapped to a list of two.
                Map<TrackingEvent, List<String>> tracking = new HashMap<>();
                tracking.put(vastTracking.getEvent(), vastTracking.getUrls());
                appendTrackingMapListValues(tracking, trackingEventUrls);
                break;
            case "ClickThrough":
                // A later ClickThrough overwrites an earlier one, and a blank one sets null.
                clickThroughUrl = getNodeValue(node);
                break;
            case "ClickTracking":
                String clickTrackingUrl = getNodeValue(node);
                if (clickTrackingUrl != null) {
                    clickTrackingUrls.add(clickTrackingUrl);
                }
                break;
            case "Icon":
                // Only the first Icon is kept.
                if (icon == null) {
                    icon = new VastIcon(node);
                }
                break;
        }
    }

    @Override
    void mapAttributeNodeValueToObjectValue(String attrName, String attrValue) {
    }

    public List<VastMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public Map<TrackingEvent, List<String>> getTrackingEventUrls() {
        return trackingEventUrls;
    }

    public List<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public VastIcon getIcon() {
        return icon;
    }

    /** A wrapper's trackers count for the creative it wraps too. */
    void appendDataFromOtherVastLinear(VastLinear otherVastLinear) {
        clickTrackingUrls.addAll(otherVastLinear.getClickTrackingUrls());
        // For each event, the other linear's URLs are appended to this linear's list. A new list
        // is copied in for any event this linear lacked.
        appendTrackingMapListValues(otherVastLinear.getTrackingEventUrls(), trackingEventUrls);
    }
}
