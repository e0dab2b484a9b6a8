/*
 * Component provider for the VAST plugin: looks up a plugin for given schemes, creates one with
 * event settings, and cleans up the player.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.view;

import com.ixtenix.inventory.renderer.core.BaseComponentProvider;
import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings;

public interface VastComponentProvider extends BaseComponentProvider {
    O7Plugin getPlugin(PluginSchemes opts);

    O7Plugin createPlugin(PluginSchemes opts, PluginEventSettings settings);

    void cleanupPlayer();
}
