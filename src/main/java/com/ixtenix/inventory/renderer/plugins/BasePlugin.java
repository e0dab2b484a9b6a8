/*
 * Shared base for renderer plugins: it stores the collaborators passed to init, builds the
 * event-settings helper, and routes inbound URIs to subclasses by scheme. Subclasses supply their
 * schemes, defaults, own setup and URI handling. Lifecycle calls onPause and onResume drive the
 * helper's timers and so depend on init having run; cleanup drops all stored references.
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
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelper;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelperImpl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePlugin implements O7Plugin {

    /**
     * Every plugin logs under the same shared logger name.
     */
    protected final Logger log = LoggerFactory.getLogger("O7InvRen");

    protected RendererViewController rendererViewController;
    protected ContextProvider contextProvider;

    protected RendererDisplayListener rendererDisplayListener;
    protected RendererLoadListener rendererLoadListener;
    protected PluginEventSettingsHelper pluginEventSettingsHelper;

    @Override
    public void init(ContextProvider contextProvider, RendererViewController rendererViewController,
                     PluginOutboundMethodDispatcher outboundMethodDispatcher,
                     RendererDisplayListener rendererDisplayListener, RendererLoadListener rendererLoadListener,
                     PluginEventSettings pluginEventSettings) {
        log.debug("init");
        this.rendererViewController = rendererViewController;
        this.contextProvider = contextProvider;
        this.rendererDisplayListener = rendererDisplayListener;
        this.rendererLoadListener = rendererLoadListener;

        // The helper is built and defaults applied before the subclass init, so subclass setup
        // already sees filled-in settings.
        this.pluginEventSettingsHelper = new PluginEventSettingsHelperImpl(pluginEventSettings);
        setPluginEventSettingsDefaults(pluginEventSettingsHelper);
        init(outboundMethodDispatcher);
    }

    @Override
    public void onPause() {
        log.debug("onPause");
        // Requires init to have run and cleanup not yet, since the helper exists only in between.
        pluginEventSettingsHelper.stopTimers();
    }

    @Override
    public void onResume() {
        log.debug("onResume");
        pluginEventSettingsHelper.resumeTimers();
    }

    @Override
    public boolean isInboundMethodHandled(Uri uri) {
        String uriScheme = uri.getScheme();
        List<PluginSchemes> list = getSupportedUriSchemes();
        for (PluginSchemes scheme : list) {
            if (scheme.isEqualTo(uriScheme)) {
                return isInboundMethodHandledSuccessfully(uri);
            }
        }
        return false;
    }

    /**
     * Schemes whose URIs this plugin accepts for inbound methods.
     */
    protected abstract List<PluginSchemes> getSupportedUriSchemes();

    /**
     * Called only after the scheme has matched; returns whether the plugin acted on the URI.
     */
    protected abstract boolean isInboundMethodHandledSuccessfully(Uri uri);

    protected abstract void setPluginEventSettingsDefaults(PluginEventSettingsHelper pluginEventSettingsHelper);

    /**
     * Subclass setup, run last in the public init once all base fields are set.
     */
    protected abstract void init(PluginOutboundMethodDispatcher outboundMethodDispatcher);

    public O7Plugin getPlugin(PluginSchemes scheme) {
        // Looks up a sibling plugin through the view controller, so it works only while that
        // controller is set.
        return rendererViewController.getPlugin(scheme);
    }

    @Override
    public void cleanup() {
        // After this, getPlugin, onPause and onResume can no longer reach their collaborators.
        rendererViewController = null;
        contextProvider = null;
        rendererDisplayListener = null;
        rendererLoadListener = null;
        pluginEventSettingsHelper = null;
    }

    @Override
    public boolean isViewsCleanupDelayed() {
        // By default plugins let views be cleaned up at once.
        return false;
    }

    @Override
    public RendererDisplayListener getRendererDisplayListener() {
        // No display listener by default; plugins that want display events override this.
        return null;
    }

    @Override
    public RendererLoadListener getRendererLoadListener() {
        return null;
    }

}
