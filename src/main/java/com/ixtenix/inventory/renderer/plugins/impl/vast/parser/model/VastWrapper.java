/*
 * Model of a VAST Wrapper ad, filled while the base constructor walks its children. It keeps the
 * VASTAdTagURI text, the Impression and Error URLs, and each Creative, direct or under Creatives.
 * VastInline.appendDataFromVastWrapper merges these lists into an InLine ad.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A Wrapper ad: the URL of the VAST document it wraps, and its own trackers for that ad.
 */
public class VastWrapper extends VastModel {
    private String vastAdTagUri;
    private List<String> impressionUrls;
    private List<String> errorUrls;
    private List<VastCreative> creatives;

    VastWrapper(Node node) {
        super(node);
    }

    @Override
    protected void init() {
        super.init();
        // Made in init, which the base constructor calls before parsing children. Field
        // initializers would run after that parsing and reset the lists.
        this.impressionUrls = new ArrayList<>();
        this.errorUrls = new ArrayList<>();
        this.creatives = new ArrayList<>();
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
        // Children not listed here, such as Extensions, are ignored.
        switch (tag) {
            case "VASTAdTagURI":
                // The trimmed text, or null when the element is blank.
                vastAdTagUri = getNodeValue(node);
                break;
            case "Impression":
                addUrl(impressionUrls, node);
                break;
            case "Error":
                addUrl(errorUrls, node);
                break;
            case "Creatives":
                parseChildNodes(node);
                break;
            case "Creative":
                creatives.add(new VastCreative(node));
                break;
        }
    }

    @Override
    void mapAttributeNodeValueToObjectValue(String attrName, String attrValue) {
    }

    private void addUrl(List<String> urls, Node node) {
        String url = getNodeValue(node);
        if (url != null) {
            urls.add(url);
        }
    }

    public String getVastAdTagUri() {
        return vastAdTagUri;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public List<String> getErrorUrls() {
        return errorUrls;
    }

    public List<VastCreative> getCreatives() {
        return creatives;
    }
}
