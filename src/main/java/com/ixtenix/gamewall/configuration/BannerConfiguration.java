/*
 * Holds one banner unit's settings as plain fields with getters and setters, on top of the shared
 * unit settings.
 */
package com.ixtenix.gamewall.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner unit: its first item names the minigame it opens.
 */
public class BannerConfiguration extends UnitConfiguration {

    private String id;
    /**
     * Boxed, so null means the setting was absent.
     */
    private Integer maxSessions;
    /**
     * Starts empty, so getItems gives an empty list unless a null is set.
     */
    private List<IconItemConfiguration> items = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getMaxSessions() {
        return maxSessions;
    }

    public void setMaxSessions(Integer maxSessions) {
        this.maxSessions = maxSessions;
    }

    public List<IconItemConfiguration> getItems() {
        return items;
    }

    public void setItems(List<IconItemConfiguration> items) {
        this.items = items;
    }
}
