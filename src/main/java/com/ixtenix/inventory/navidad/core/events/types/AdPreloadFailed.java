/*
 * Builds the preload-failure event under the AD_PRELOAD_LOAD_FAILED and NAVIDAD ids. Its data
 * holds only adSelectorId.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs when preloading failed,
 */

public class AdPreloadFailed extends AdEvent {

    public AdPreloadFailed(AdUnits unitId,
                           String tag,
                           Long timestampMs,
                           String adSelectorId,
                           String providerId,
                           AdEventUtil dataUtil) {

        // The maxCount and selectionId slots are null here, and providerId fills the seventh
        // argument. unitId and dataUtil must be non-null.
        super(AdEventIds.AD_PRELOAD_LOAD_FAILED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, null, providerId,
                dataUtil.getAdPreloadFailedJsonData(adSelectorId), null, true);

    }
}
