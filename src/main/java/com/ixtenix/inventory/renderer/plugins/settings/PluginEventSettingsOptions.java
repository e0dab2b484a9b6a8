/*
 * Keys for the two timed settings, used by both settings maps and the defaults list.
 */
package com.ixtenix.inventory.renderer.plugins.settings;

public enum PluginEventSettingsOptions {
    ENABLE_CLICK_AFTER,
    SHOW_CLOSE_BUTTON_AFTER
}
