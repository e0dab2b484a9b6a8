/*
 * Models the root response. Each Ad child becomes a VastAd kept in document order, and the version
 * attribute is stored. appendDataFromOtherVastResponse pairs this response's ads with another
 * response's ads by position and merges their data.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class VastResponse extends VastModel {

    // Children
    private List<VastAd> ads;
    private List<String> errorUrls;

    // Attributes
    private String version;

    public VastResponse(Node node) {
        super(node);
    }

    @Override
    protected void init() {
        super.init();
        // These lists must exist before child parsing, because instantiateChildNodes adds to ads.
        this.ads = new ArrayList<>();
        this.errorUrls = new ArrayList<>();
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
        // Only Ad children are handled, and instantiateChildNodes records no error URLs.
        switch (tag) {
            case "Ad":
                this.ads.add(new VastAd(node));
                break;
        }
    }

    @Override
    void mapAttributeNodeValueToObjectValue(String attrName, String attrValue) {
        switch (attrName) {
            case "version":
                this.version = attrValue;
                break;
        }
    }

    // Get all VastResponse children
    public List<VastAd> getAds() {
        return this.ads;
    }

    public List<String> getErrorUrls() {
        return this.errorUrls;
    }

    // Get all VastResponse attributes
    public String getVersion() {
        return this.version;
    }

    public void appendDataFromOtherVastResponse(VastResponse otherVastResponse) {
        // Be careful and only append wrapper vast data on appropriate vast, strict check for Ad elements
        if(otherVastResponse.getAds().size() != this.ads.size()) {
            throw new IllegalStateException("Ads not of same size");
        }
        this.errorUrls.addAll(otherVastResponse.getErrorUrls());
        // Ads are matched by index, so ad i here takes data from ad i of the other response.
        for(int i = 0; i < this.ads.size(); i++) {
            VastAd otherVastInline = otherVastResponse.getAds().get(i);
            this.ads.get(i).appendDataFromOtherVastAd(otherVastInline);
        }
    }
}
