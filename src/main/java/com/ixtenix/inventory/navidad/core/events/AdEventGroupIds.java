package com.ixtenix.inventory.navidad.core.events;

/**
 * If group ids needs to be separated we add it here.
 */
public enum AdEventGroupIds {
    /**
     * getId() returns the string that identifies the group, not the enum name.
     */
    NAVIDAD("navidad"),
    NAVIDAD_DEBUG("navidad-debug"),
    NAVIDAD_HB("navidad-hb"),
    SPECIAL("navidad-special");

    private String id;

    AdEventGroupIds(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
