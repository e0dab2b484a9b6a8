package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * The request's source, carrying only its extension (the OM partner name and version).
 */
public class Source {
    /**
     * Written as ext; the map's entries become the extension's keys as they are.
     */
    @JsonProperty("ext")
    private Map<String, Object> extensionMap;

    public Source(Map<String, Object> extensionMap) {
        this.extensionMap = extensionMap;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }
}
