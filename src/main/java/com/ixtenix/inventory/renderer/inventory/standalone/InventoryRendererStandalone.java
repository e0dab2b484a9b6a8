/*
 * Renders inventory as an ordinary view inside the caller's activity rather than in a full-screen
 * activity of its own. The constructors all funnel into one that passes plugins, listener,
 * activity and settings to the base renderer; settings may come from defaults, a raw map or a
 * ready object. show then hands the work to the inherited controller.
 */
package com.ixtenix.inventory.renderer.inventory.standalone;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.renderer.O7InventoryRendererListener;
import com.ixtenix.inventory.renderer.ThreadUtils;
import com.ixtenix.inventory.renderer.inventory.BaseInventoryRenderer;
import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsMapper;

import java.util.List;
import java.util.Map;

public class InventoryRendererStandalone extends BaseInventoryRenderer {
    /**
     * With no settings given, a fresh default PluginEventSettings is used.
     */
    public InventoryRendererStandalone(List<O7Plugin> plugins, O7InventoryRendererListener inventoryRendererListener,
                                       Activity activity, boolean shouldLockFullscreen) {
        this(plugins, inventoryRendererListener, activity, shouldLockFullscreen, new PluginEventSettings());
    }

    /**
     * The raw map is converted by PluginEventSettingsMapper before reaching the base constructor.
     */
    public InventoryRendererStandalone(List<O7Plugin> plugins, O7InventoryRendererListener inventoryRendererListener,
                                       Activity activity, boolean shouldLockFullscreen, Map<String, Object> settingsMap) {
        this(plugins, inventoryRendererListener, activity, shouldLockFullscreen,
                PluginEventSettingsMapper.mapValuesToSettings(settingsMap));
    }

    public InventoryRendererStandalone(List<O7Plugin> plugins, O7InventoryRendererListener inventoryRendererListener,
                                       Activity activity, boolean shouldLockFullscreen, PluginEventSettings settings) {
        super(plugins, inventoryRendererListener, activity, shouldLockFullscreen, settings);
    }

    @Override
    public View show(Activity activity) {
        // The UI-thread check runs before the controller is touched, so a call from another thread
        // fails here.
        ThreadUtils.ensureUiThread();
        // Returns the view built by the inherited controller; the caller places it in its own
        // layout.
        return rendererController.show(activity);
    }

    @Override
    protected boolean isFullscreenActivity() {
        // Always false, so the base renderer treats this renderer as embedded rather than as
        // owning a full-screen activity.
        return false;
    }

}
