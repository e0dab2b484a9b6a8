/*
 * Lists three categories of ad selection load failure, each carrying a lowercase string code.
 */
package com.ixtenix.inventory.navidad.core.selection;

public enum AdSelectionLoadErrors {

    NO_CONFIGURATION("no-configuration"),
    TIMEOUT("timeout"),
    OTHER("other");

    public String loadError;

    AdSelectionLoadErrors(String loadError) {
        this.loadError = loadError;
    }
}
