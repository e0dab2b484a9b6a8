/*
 * Builds the filtered-preload event under the AD_PRELOAD_REQUEST_FILTERED and NAVIDAD ids. Its
 * payload is the single adSelectorId key.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs after blocking from a HB pre-request filter.
 */

public class AdPreloadRequestFiltered extends AdEvent {

    public AdPreloadRequestFiltered(AdUnits unitId,
                                    String tag,
                                    Long timestampMs,
                                    String adSelectorId,
                                    String providerId,
                                    AdEventUtil dataUtil) {

        // The maxCount and selectionId slots are null, and providerId fills the seventh argument.
        // unitId and dataUtil must be non-null because methods are called on both.
        super(AdEventIds.AD_PRELOAD_REQUEST_FILTERED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, null, providerId,
                dataUtil.getAdPreloadRequestFiltered(adSelectorId), null, true);

    }
}
