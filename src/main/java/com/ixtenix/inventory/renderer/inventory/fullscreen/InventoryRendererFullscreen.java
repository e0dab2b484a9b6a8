package com.ixtenix.inventory.renderer.inventory.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtenix.inventory.renderer.O7InventoryRendererListener;
import com.ixtenix.inventory.renderer.ThreadUtils;
import com.ixtenix.inventory.renderer.inventory.BaseInventoryRenderer;
import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsMapper;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InventoryRendererFullscreen extends BaseInventoryRenderer {

    /**
     * Key for the shared context map. It is also passed in the launching Intent.
     */
    private String placementId;
    private Logger log = LoggerFactory.getLogger("O7InvRen");
    private O7InventoryRendererListener inventoryRendererListener;

    public InventoryRendererFullscreen(List<O7Plugin> o7Plugins, O7InventoryRendererListener inventoryRendererListener, Activity activity, boolean isRewarded, PluginEventSettings pluginEventSettings) {
        super(o7Plugins, inventoryRendererListener, activity, isRewarded, pluginEventSettings);
        this.inventoryRendererListener = inventoryRendererListener;
        createUniquePlacementId();
    }

    /**
     * Create inventory renderer with fullscreen showing activity
     *
     * @param o7Plugins all fullscreen activity plugins
     * @param inventoryRendererListener inventory renderer listener
     * @param activity current context
     * @param isRewarded whether the placement is rewarded
     */
    public InventoryRendererFullscreen(List<O7Plugin> o7Plugins, O7InventoryRendererListener inventoryRendererListener, Activity activity, boolean isRewarded) {
        this(o7Plugins, inventoryRendererListener, activity, isRewarded, new PluginEventSettings());
    }

    /**
     * Create inventory renderer with fullscreen showing activity
     *
     * @param o7Plugins all fullscreen activity plugins
     * @param inventoryRendererListener inventory renderer listener
     * @param activity current context
     * @param isRewarded whether the placement is rewarded
     * @param eventSettingsMap plugin event settings
     */
    public InventoryRendererFullscreen(List<O7Plugin> o7Plugins, O7InventoryRendererListener inventoryRendererListener, Activity activity, boolean isRewarded, Map<String, Object> eventSettingsMap) {
        // The map is turned into PluginEventSettings before delegating to the main constructor.
        this(o7Plugins, inventoryRendererListener, activity, isRewarded, PluginEventSettingsMapper.mapValuesToSettings(eventSettingsMap));
    }

    @Override
    public View show(Activity activity) {
        ThreadUtils.ensureUiThread();
        // save current inventoryRenderer for this placementId
        InventoryFullscreenContext inventoryFullscreenContext = new InventoryFullscreenContext(rendererController, inventoryRendererListener);
        InventoryActivityHelper.addInventoryFullscreenContext(placementId, inventoryFullscreenContext);

        Intent intent = new Intent(activity, O7InventoryRendererActivity.class);
        intent.putExtra(InventoryActivityHelper.INTENT_PLACEMENT_ID_EXTRA_STRING, placementId);
        activity.startActivity(intent);
        // The content is shown inside a separate activity, so no view is returned to the caller.
        return null;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // The map entry is removed here, so after cleanup a late-starting activity finds no
        // context and finishes.
        InventoryActivityHelper.destroy(placementId);
    }

    @Override
    protected boolean isFullscreenActivity() {
        return true;
    }

    private void createUniquePlacementId() {
        // The id is the creation time in milliseconds plus a random UUID, so two renderers
        // created in the same millisecond still get different ids and separate map entries.
        placementId = String.valueOf(System.currentTimeMillis()) + "-" + UUID.randomUUID().toString();
        log.debug("createUniquePlacementId - placementId = {}", placementId);
    }
}
