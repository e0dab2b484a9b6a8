/*
 * Model of a VAST MediaFile. The width and height attributes are kept as strings. The URL is the
 * first non-blank text or CDATA child the base parser passes in.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import org.w3c.dom.Node;

/**
 * A MediaFile: the video's URL, with its declared size.
 */
public class VastMediaFile extends VastModel {
    private String url;
    private String width;
    private String height;

    VastMediaFile(Node node) {
        super(node);
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
        // Only the first child sets the URL, so a later text or CDATA piece cannot overwrite it.
        if (url == null) {
            url = getNodeValue(node);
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

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
