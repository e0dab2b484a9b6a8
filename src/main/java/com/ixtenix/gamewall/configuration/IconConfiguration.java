/*
 * Plain holder for one icon unit's id, title, position limit and item list, on top of the shared
 * unit settings.
 */
package com.ixtenix.gamewall.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * A row (portrait) or column (landscape) of icons; -1 positions means the wall's default number.
 */
public class IconConfiguration extends UnitConfiguration {

    private String id;
    private String title;
    /**
     * Boxed with -1 as the default, so a limit never given reads -1; setting null is still
     * possible.
     */
    private Integer max_positions = -1;
    /**
     * Starts empty rather than null.
     */
    private List<IconItemConfiguration> items = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getMax_positions() {
        return max_positions;
    }

    public void setMax_positions(Integer max_positions) {
        this.max_positions = max_positions;
    }

    public List<IconItemConfiguration> getItems() {
        return items;
    }

    public void setItems(List<IconItemConfiguration> items) {
        this.items = items;
    }
}
