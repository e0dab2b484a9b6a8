/*
 * Models one Ad element: the parent parser hands each child tag and attribute to the overrides
 * here, which keep an InLine child, a Wrapper child and the id attribute.
 * appendDataFromOtherVastAd folds another ad's wrapper data into this ad's InLine part.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import org.w3c.dom.Node;

public class VastAd extends VastModel {

    // Children
    private VastInline vastInline;
    private VastWrapper vastWrapper;

    // Attributes
    private String adId;

    public VastAd(Node node) {
        super(node);
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
        // Unknown tags are ignored, and a repeated InLine or Wrapper replaces the earlier one.
        switch (tag) {
            case "InLine":
                this.vastInline = new VastInline(node);
                break;
            case "Wrapper":
                this.vastWrapper = new VastWrapper(node);
                break;
        }
    }

    @Override
    void mapAttributeNodeValueToObjectValue(String attrName, String attrValue) {
        switch (attrName) {
            case "id":
                this.adId = attrValue;
                break;
        }
    }

    // Get all Ad children
    public VastInline getVastInline() {
        return this.vastInline;
    }

    public VastWrapper getVastWrapper() {
        return this.vastWrapper;
    }

    // Get all Ad attributes
    public String getAdId() {
        return this.adId;
    }

    /**
     * Does nothing when this ad has no InLine, so calling it on a wrapper-only ad leaves that ad
     * unchanged.
     */
    public void appendDataFromOtherVastAd(VastAd otherVastAd) {
        // Only deals with inline
        if(vastInline != null) {
            vastInline.appendDataFromVastWrapper(otherVastAd.getVastWrapper());
        }
    }
}
