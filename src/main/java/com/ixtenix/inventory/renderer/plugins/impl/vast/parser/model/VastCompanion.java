/*
 * Models one companion element. Child tags fill the HTML and static resources, the click-through
 * URL, the click tracking URLs and the per-event tracking URLs. The width and height attributes
 * are kept as raw strings and parsed only when getWidth or getHeight is called, which lets the
 * picker drop companions with bad sizes. appendDataFromOtherVastCompanion merges another
 * companion's tracking URLs into this one.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import android.text.TextUtils;

import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker.CreativeSizeElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

public class VastCompanion extends VastModel implements CreativeSizeElement {

    // Children
    private String htmlResource;
    private String staticResource;
    private String companionClickThroughUrl;
    private List<String> companionClickTrackingUrls;
    private Map<TrackingEvent, List<String>> trackingEventUrls;

    // Attributes
    private String width;
    private String height;

    VastCompanion(Node node) {
        super(node);
    }

    @Override
    protected void init() {
        super.init();
        // Both collections must exist before child tags are handled, because instantiateChildNodes
        // adds to them.
        this.companionClickTrackingUrls = new ArrayList<>();
        this.trackingEventUrls = new HashMap<>();
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
        switch (tag) {
            case "HTMLResource":
                this.htmlResource = getNodeValue(node);
                break;
            case "StaticResource":
                this.staticResource = getNodeValue(node);
                break;
            case "CompanionClickThrough":
                this.companionClickThroughUrl = getNodeValue(node);
                break;
            case "CompanionClickTracking":
                String companionClickUrl = getNodeValue(node);
                // A null node value is skipped rather than stored, so this list holds no nulls.
                if(companionClickUrl != null) {
                    this.companionClickTrackingUrls.add(companionClickUrl);
                }
                break;
            case "Tracking":
                VastTracking vastTracking = new VastTracking(node);
                // URLs are grouped by event, so a second Tracking with the same event appends to
                // the existing list. The first put stores the VastTracking's own list, so later
                // appends change that list too.
                List<String> trackingEventUrls = this.trackingEventUrls.get(vastTracking.getEvent());
                if(trackingEventUrls != null) {
                    trackingEventUrls.addAll(vastTracking.getUrls());
                } else {
                    this.trackingEventUrls.put(vastTracking.getEvent(), vastTracking.getUrls());
                }
                break;
            case "TrackingEvents":
                // TrackingEvents is only a container, and its Tracking children are fed back
                // through this same switch.
                parseChildNodes(node);
                break;
        }
    }

    @Override
    void mapAttributeNodeValueToObjectValue(String attrName, String attrValue) {
        switch (attrName) {
            case "width":
                this.width = attrValue;
                break;
            case "height":
                this.height = attrValue;
                break;
        }
    }

    // Get all Companion children
    public String getHtmlResource() {
        return this.htmlResource;
    }

    public String getStaticResource() {
        return this.staticResource;
    }

    public String getCompanionClickThroughUrl() {
        return this.companionClickThroughUrl;
    }

    public List<String> getCompanionClickTrackingUrls() {
        return this.companionClickTrackingUrls;
    }

    public Map<TrackingEvent, List<String>> getTrackingEventUrls() {
        return this.trackingEventUrls;
    }

    @Override
    public int getWidth() {
        //noinspection ConstantConditions
        String widthStr = TextUtils.isEmpty(this.width) ? "0" : this.width;
        // A missing or empty width counts as 0. The string "300" gives 300, while a non-numeric
        // value such as "300px" throws NumberFormatException.
        return Integer.parseInt(widthStr);
    }

    @Override
    public int getHeight() {
        //noinspection ConstantConditions
        String heightStr = TextUtils.isEmpty(this.height) ? "0" : this.height;
        // Follows the same rule as width: an empty value gives 0 and a non-numeric value throws.
        return Integer.parseInt(heightStr);
    }

    public void appendDataFromOtherVastCompanion(VastCompanion otherVastCompanion) {
        // Resources and the click-through URL stay as they are; only the click tracking URLs and
        // the tracking event URLs are merged.
        this.companionClickTrackingUrls.addAll(otherVastCompanion.getCompanionClickTrackingUrls());
        appendTrackingMapListValues(otherVastCompanion.getTrackingEventUrls(), this.trackingEventUrls);
    }
}
