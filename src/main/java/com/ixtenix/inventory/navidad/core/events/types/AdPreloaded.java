/*
 * Builds the preload-finished event under the AD_PRELOAD_LOADED and NAVIDAD ids. The bid map is
 * carried inside the JSON data.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import java.util.Map;

/**
 * Occurs after preload has finished.
 */

public class AdPreloaded extends AdEvent {

    public AdPreloaded(AdUnits unitId,
                       String tag,
                       Long timestampMs,
                       String adSelectorId,
                       Map<String, String> bidData,
                       AdEventUtil dataUtil) {

        // bidData is nested as its own object under the hb key beside adSelectorId. The count,
        // provider and selection slots are null.
        super(AdEventIds.AD_PRELOAD_LOADED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, null, null,
                dataUtil.getAdPreloadedJsonData(adSelectorId, bidData), null, true);
    }
}
