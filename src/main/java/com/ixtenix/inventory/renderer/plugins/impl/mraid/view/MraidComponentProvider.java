package com.ixtenix.inventory.renderer.plugins.impl.mraid.view;

import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidContainerType;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidContainer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidWebView;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.view.closeable.RendererViewClosedListener;

/**
 * Provider for the components which need to be recreated if note visible any more or stuck in the crash loop.
 *
 */
public interface MraidComponentProvider {

    /**
     * Returns the current container, which callers may replace through createMraidContainer after
     * cleanupMraidContainer.
     */
    MraidContainer getMraidContainer();

    void cleanupMraidContainer();

    O7Plugin getPlugin(PluginSchemes scheme);

    MraidWebView createMraidWebView();

    /**
     * The ignoreChecksOnVisibility flag lets the container be created without visibility checks;
     * the listener is told when the view is closed.
     */
    MraidContainer createMraidContainer(MraidContainerType containerType, MraidWebView adView, boolean ignoreChecksOnVisibility, RendererViewClosedListener rendererViewClosedListener);

}
