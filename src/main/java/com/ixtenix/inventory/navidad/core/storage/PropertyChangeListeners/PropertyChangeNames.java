/*
 * Holds two shared string keys naming the pause and resume property-change events.
 */
package com.ixtenix.inventory.navidad.core.storage.PropertyChangeListeners;

public class PropertyChangeNames {
    public static final String PROPERTY_CHANGE_ON_PAUSE = "property-change-on-pause";
    public static final String PROPERTY_CHANGE_ON_RESUME = "property-change-on-resume";
}
