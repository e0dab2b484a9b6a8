package com.ixtenix.inventory.renderer.core.outbound;

import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings;
import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.RendererViewTypes;

/**
 * The controller is responsible with initializing and handling interaction between views and plugins.
 *
 */
public interface RendererViewController {

    /**
     * Whether the placement grants a reward on completion.
     */
    boolean isRewardedPlacement();

    /**
     * Push a view to the view stack with the specific type
     *
     * @param type view type
     */
    RendererView pushView(RendererViewTypes type);

    /**
     * Pop a view from the view stack
     */
    void popView();

    /**
     * Push an already created RendererView to the view stack
     *
     * @param rendererView renderer view
     */
    void pushCreatedRendererView(RendererView rendererView);

    /**
     * Get current top RendererView
     *
     * @return top view
     */
    RendererView getTopView();

    /**
     * Create plugin instance according to the scheme
     *
     * @param scheme      plugin scheme
     * @param eventsSettings         plugin event settings
     * @return created plugin
     */
    O7Plugin createPlugin(PluginSchemes scheme, PluginEventSettings eventsSettings);

    /**
     * Get existing plugin
     *
     * @param scheme plugin scheme
     * @return found plugin
     */
    O7Plugin getPlugin(PluginSchemes scheme);
}
