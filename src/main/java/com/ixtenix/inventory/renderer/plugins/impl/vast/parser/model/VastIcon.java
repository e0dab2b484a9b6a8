package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import org.w3c.dom.Node;

/**
 * An Icon of a linear creative (such as the ad choices mark); the player shows none of them.
 */
public class VastIcon extends VastModel {

    /**
     * Attributes and children are ignored: only whether an Icon exists is kept.
     */
    VastIcon(Node node) {
        super(node);
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
    }

    @Override
    void mapAttributeNodeValueToObjectValue(String attrName, String attrValue) {
    }
}
