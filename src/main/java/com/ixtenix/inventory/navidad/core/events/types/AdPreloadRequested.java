/*
 * Builds the preload-request event under the AD_PRELOAD_REQUESTED and NAVIDAD ids. Its payload
 * holds only adSelectorId.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs before sending a request to HB server.
 */

public class AdPreloadRequested extends AdEvent {

    public AdPreloadRequested(AdUnits unitId,
                              String tag,
                              Long timestampMs,
                              String adSelectorId,
                              AdEventUtil dataUtil) {

        // No count, provider or selection id is passed; those slots are null. unitId and dataUtil
        // must be non-null.
        super(AdEventIds.AD_PRELOAD_REQUESTED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, null, null,
                dataUtil.getAdPreloadRequestedJsonData(adSelectorId), null, true);
    }
}
