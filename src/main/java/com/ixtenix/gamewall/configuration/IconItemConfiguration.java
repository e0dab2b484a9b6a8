/*
 * Plain holder of one item's id, index, tag and title, each null until set.
 */
package com.ixtenix.gamewall.configuration;

/**
 * One configured item of an icon or banner unit.
 */
public class IconItemConfiguration {

    private String id;
    /**
     * Boxed, so a missing index stays null instead of reading as 0.
     */
    private Integer index;
    private String tag;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
