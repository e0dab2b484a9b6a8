/*
 * Base for inventory renderers that builds a RendererController in its constructor and forwards
 * loading and cleanup to it on the UI thread. Subclasses pick the display mode through
 * isFullscreenActivity, which is read once while the controller is created.
 */
package com.ixtenix.inventory.renderer.inventory;

import android.app.Activity;

import com.ixtenix.inventory.renderer.O7InventoryRenderer;
import com.ixtenix.inventory.renderer.O7InventoryRendererListener;
import com.ixtenix.inventory.renderer.ThreadUtils;
import com.ixtenix.inventory.renderer.core.RendererController;
import com.ixtenix.inventory.renderer.core.RendererControllerImpl;
import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings;

import java.util.List;

public abstract class BaseInventoryRenderer implements O7InventoryRenderer {

    protected RendererController rendererController;

    public BaseInventoryRenderer(List<O7Plugin> o7Plugins, O7InventoryRendererListener inventoryRendererListener, Activity activity, boolean isRewarded, PluginEventSettings pluginEventSettings) {
        // isFullscreenActivity is called during superclass construction, before subclass fields
        // are assigned, so overrides must not rely on those fields.
        rendererController = new RendererControllerImpl(activity, inventoryRendererListener, o7Plugins, isFullscreenActivity(), isRewarded, pluginEventSettings);
    }

    protected abstract boolean isFullscreenActivity();

    @Override
    public void loadContent(Activity activity, String renderUrl) {
        ThreadUtils.ensureUiThread();
        rendererController.loadContent(activity, renderUrl);
    }

    @Override
    public void cleanup() {
        ThreadUtils.ensureUiThread();
        if (rendererController != null) {
            rendererController.cleanup();
        }
    }
}
