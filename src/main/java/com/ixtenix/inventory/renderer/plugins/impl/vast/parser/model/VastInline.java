/*
 * Model of a VAST InLine ad, filled while the base constructor walks its children. Impression and
 * Error texts become URL lists, and each Creative, direct or under Creatives, becomes a
 * VastCreative. Each Extensions element is kept as a raw DOM node. appendDataFromVastWrapper later
 * merges a wrapper's impression URLs, error URLs and linear trackers into this ad.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * An InLine ad: impressions, error URLs, creatives and the extensions (ad verifications).
 */
public class VastInline extends VastModel {
    private List<String> impressionUrls;
    private List<String> errorUrls;
    private List<VastCreative> creatives;
    private List<Node> extensions;

    VastInline(Node node) {
        super(node);
    }

    @Override
    protected void init() {
        super.init();
        // The lists are created here because the base constructor parses children before this
        // subclass's field initializers would run. Those initializers would then replace the
        // filled lists.
        this.impressionUrls = new ArrayList<>();
        this.errorUrls = new ArrayList<>();
        this.creatives = new ArrayList<>();
        this.extensions = new ArrayList<>();
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
        switch (tag) {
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
            case "Extensions":
                // The node is stored without being parsed.
                extensions.add(node);
                break;
        }
    }

    @Override
    void mapAttributeNodeValueToObjectValue(String attrName, String attrValue) {
    }

    private void addUrl(List<String> urls, Node node) {
        // Blank elements are skipped, so the URL lists never hold null.
        String url = getNodeValue(node);
        if (url != null) {
            urls.add(url);
        }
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

    public List<Node> getExtensions() {
        return extensions;
    }

    /** The wrapper's impressions, errors and trackers are the wrapped ad's too. */
    public void appendDataFromVastWrapper(VastWrapper vastWrapper) {
        if (vastWrapper == null) {
            return;
        }
        impressionUrls.addAll(vastWrapper.getImpressionUrls());
        errorUrls.addAll(vastWrapper.getErrorUrls());
        // Every wrapper linear is merged into every linear of this ad. With two wrapper creatives
        // and three inline creatives, each inline linear receives both wrapper linears' trackers.
        // A creative without a Linear is skipped on either side.
        for (VastCreative wrapperCreative : vastWrapper.getCreatives()) {
            for (VastCreative creative : creatives) {
                if (creative.getLinear() != null && wrapperCreative.getLinear() != null) {
                    creative.getLinear().appendDataFromOtherVastLinear(wrapperCreative.getLinear());
                }
            }
        }
    }
}
