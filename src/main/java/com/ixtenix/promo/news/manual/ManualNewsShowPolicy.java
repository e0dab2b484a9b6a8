package com.ixtenix.promo.news.manual;

/**
 * How the manual news rotates its creatives: NONE shows them in their own order on each open,
 * ROLL continues after the creative shown last.
 */
public enum ManualNewsShowPolicy {
    /**
     * ROLL is the default; only "sP": "none" selects NONE.
     */
    NONE, ROLL
}
