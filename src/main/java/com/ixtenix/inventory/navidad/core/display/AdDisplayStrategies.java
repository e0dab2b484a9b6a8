/*
 * Names of display strategies, each paired with the string id sent in retrieved events.
 */
package com.ixtenix.inventory.navidad.core.display;

public enum AdDisplayStrategies {
    BEST_RANK("best-rank");


    private String id;

    AdDisplayStrategies(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
