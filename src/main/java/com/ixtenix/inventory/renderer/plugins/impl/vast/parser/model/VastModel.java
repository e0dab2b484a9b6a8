package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One element of a VAST document: a subclass takes its attributes and child nodes (elements, and
 * text or CDATA with content) in document order.
 */
public abstract class VastModel {

    /**
     * This runs from the superclass constructor, before any subclass field initializer: fields
     * filled here must have none, or the initializer would overwrite what parsing set.
     */
    VastModel(Node node) {
        init();
        if (node != null) {
            NamedNodeMap attributes = node.getAttributes();
            if (attributes != null) {
                for (int i = 0; i < attributes.getLength(); i++) {
                    Node attribute = attributes.item(i);
                    mapAttributeNodeValueToObjectValue(attribute.getNodeName(), attribute.getNodeValue());
                }
            }
            // Attributes are taken before children.
            parseChildNodes(node);
        }
    }

    /** Called first, before any attribute or child is taken: the place to make collections. */
    protected void init() {
    }

    abstract void instantiateChildNodes(String tag, Node node);

    abstract void mapAttributeNodeValueToObjectValue(String attrName, String attrValue);

    void parseChildNodes(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            short type = child.getNodeType();
            boolean text = type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE;
            // Whitespace-only text, comments and other node kinds are skipped; text and CDATA
            // reach subclasses under the DOM names "#text" and "#cdata-section".
            if (type == Node.ELEMENT_NODE || (text && !child.getTextContent().trim().isEmpty())) {
                instantiateChildNodes(child.getNodeName(), child);
            }
        }
    }

    /** The trimmed text of an element (CDATA included), or null where it has none. */
    String getNodeValue(Node node) {
        String text = node.getTextContent();
        // getTextContent joins all text below the node, and trimming turns "  abc  " into "abc".
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }

    static void appendTrackingMapListValues(Map<TrackingEvent, List<String>> from, Map<TrackingEvent, List<String>> to) {
        for (Map.Entry<TrackingEvent, List<String>> entry : from.entrySet()) {
            List<String> urls = to.get(entry.getKey());
            if (urls == null) {
                // A new key gets a copy, so later appends to the target never change the source's
                // list.
                to.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            } else {
                urls.addAll(entry.getValue());
            }
        }
    }
}
