package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

/**
 * JSON helpers for request building.
 */
public class Utils {
    private static final String overrideBidFloor = "bidfloor";

    /**
     * Merges updateNode into mainNode in place and returns mainNode. New fields are added, unless
     * the update value is JSON null. Existing objects and arrays merge recursively. Of existing
     * scalar fields, only "bidfloor" is overwritten; others keep the main value.
     */
    public static JsonNode mergeJsonNode(JsonNode mainNode, JsonNode updateNode) {
        Iterator<String> fieldNames = updateNode.fieldNames();
        while (fieldNames.hasNext()) {

            String fieldName = fieldNames.next();
            JsonNode jsonNode = mainNode.get(fieldName);

            if (jsonNode != null) {
                // if field exists and is an embedded object
                if (jsonNode.isObject()) {
                    JsonNode updateField = updateNode.get(fieldName);
                    mergeJsonNode(jsonNode, updateField);
                } else if (jsonNode.isArray()) {
                    // Arrays are matched by index and walk the length of the main array. Main
                    // elements with no update element (a shorter update array, or no array under
                    // the key) keep their value.
                    for (int i = 0; i < jsonNode.size(); i++) {
                        JsonNode update_arrayField = updateNode.get(fieldName).get(i);
                        if (update_arrayField != null) {
                            mergeJsonNode(jsonNode.get(i), update_arrayField);
                        }
                    }
                } else if (jsonNode.isValueNode()) {
                    if (overrideBidFloor.equals(fieldName)) {
                        ObjectNode objectNode = (ObjectNode) mainNode;
                        objectNode.put(fieldName, updateNode.get(fieldName));
                    }
                }
            } else {
                // New fields can only be added to an object node; when mainNode is an array
                // element that is a scalar, they are skipped.
                if (mainNode instanceof ObjectNode) {
                    JsonNode node = updateNode.get(fieldName);
                    if (node.isNull()) {
                        continue;
                    }
                    ObjectNode objectNode = (ObjectNode) mainNode;
                    objectNode.put(fieldName, node);
                }
            }
        }
        return mainNode;
    }
}
