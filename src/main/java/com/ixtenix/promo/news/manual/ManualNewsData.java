package com.ixtenix.promo.news.manual;

import com.ixtenix.promo.news.NewsData;

import java.util.List;

/**
 * The manual news, opened by the player from the game's news button or a placement.
 */
public class ManualNewsData extends NewsData {

    /**
     * Stays ROLL unless the parser sees "sP" equal to "none".
     */
    private ManualNewsShowPolicy showPolicy = ManualNewsShowPolicy.ROLL;
    /**
     * Null when "pP" is absent, and the manager then reports only "default". An empty list means
     * no placement at all.
     */
    private List<ManualNewsPlacementPolicy> placementPolicy;

    public ManualNewsShowPolicy getShowPolicy() {
        return showPolicy;
    }

    public void setShowPolicy(ManualNewsShowPolicy showPolicy) {
        this.showPolicy = showPolicy;
    }

    public List<ManualNewsPlacementPolicy> getPlacementPolicy() {
        return placementPolicy;
    }

    public void setPlacementPolicy(List<ManualNewsPlacementPolicy> placementPolicy) {
        this.placementPolicy = placementPolicy;
    }
}
