package com.ixtenix.promo.news.manual;

/**
 * Where the game may open the manual news: its default button, or a placement of its own.
 */
public enum ManualNewsPlacementPolicy {
    /**
     * Names are matched upper-cased from the config and reported lower-cased.
     */
    DEFAULT, PLACEMENT
}
