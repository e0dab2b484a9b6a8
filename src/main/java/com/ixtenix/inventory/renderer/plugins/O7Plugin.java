/*
 * Contract a plugin meets to join an inventory renderer: it is initialised with the renderer's
 * collaborators and settings, may inject resources and preprocess content, answers inbound method
 * URIs, and follows the host's pause, resume and cleanup lifecycle. The display and load listener
 * getters let a plugin offer its own callbacks to the renderer.
 */
package com.ixtenix.inventory.renderer.plugins;

import android.net.Uri;

import com.ixtenix.inventory.renderer.core.ContextProvider;
import com.ixtenix.inventory.renderer.core.RendererDisplayListener;
import com.ixtenix.inventory.renderer.core.RendererLoadListener;
import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.core.outbound.RendererViewController;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings;

import java.util.Map;

/**
 * A plugin to be used with an inventory renderer.
 */
public interface O7Plugin {

    /**
     * The scheme that identifies this plugin to the renderer.
     */
    PluginSchemes getPluginScheme();

    void init(ContextProvider contextProvider, RendererViewController rendererViewController,
              PluginOutboundMethodDispatcher outboundMethodDispatcher,
              RendererDisplayListener rendererDisplayListener, RendererLoadListener rendererLoadListener,
              PluginEventSettings pluginEventSettings);

    /**
     * Resources the plugin asks to have injected into the rendered content.
     */
    Map<String, String> getResourceInjectionMap();

    /**
     * Returns true only when this plugin took responsibility for the URI.
     */
    boolean isInboundMethodHandled(Uri uri);

    void onPause();

    void onResume();

    void cleanup();

    void showContent();

    /**
     * Gets the content before display and returns the version to render; returning it unchanged is
     * allowed.
     */
    String preprocessContent(String content);

    /**
     * True when the plugin needs its views kept alive past the normal cleanup point.
     */
    boolean isViewsCleanupDelayed();

    RendererDisplayListener getRendererDisplayListener();

    RendererLoadListener getRendererLoadListener();
}
