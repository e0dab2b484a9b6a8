/*
 * Lifecycle states of a stored ad result, each carrying an integer priority.
 */
package com.ixtenix.inventory.navidad.core.storage;

public enum AdUnitResultStates {
    READY(10),
    DISPLAYED(20),
    ENDING(30),
    COMPLETED(2),
    EXPIRED(1);

    public int priority;
    AdUnitResultStates(int priority) {
        this.priority = priority;
    }
}
