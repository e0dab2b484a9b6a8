/*
 * Model of one VAST Creative element, filled while VastModel's constructor walks its children. It
 * keeps the Linear and collects each Companion, whether the Companion sits directly under Creative
 * or inside CompanionAds.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A Creative: a linear video and/or companion ads.
 */
public class VastCreative extends VastModel {
    private VastLinear linear;
    private List<VastCompanion> companionAds;

    VastCreative(Node node) {
        super(node);
    }

    @Override
    protected void init() {
        super.init();
        // The list is created in init because the base constructor calls init before parsing
        // children. A field initializer would run after that parsing and replace the filled list.
        this.companionAds = new ArrayList<>();
    }

    @Override
    void instantiateChildNodes(String tag, Node node) {
        switch (tag) {
            case "Linear":
                // If there are several Linear elements, the last one replaces the earlier ones.
                linear = new VastLinear(node);
                break;
            case "CompanionAds":
                parseChildNodes(node);
                break;
            case "Companion":
                companionAds.add(new VastCompanion(node));
                break;
        }
    }

    @Override
    void mapAttributeNodeValueToObjectValue(String attrName, String attrValue) {
    }

    public VastLinear getLinear() {
        return linear;
    }

    public List<VastCompanion> getCompanionAds() {
        return companionAds;
    }
}
