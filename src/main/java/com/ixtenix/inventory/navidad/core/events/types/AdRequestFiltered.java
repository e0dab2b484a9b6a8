/*
 * Builds the filtered-request event under the AD_REQUEST_FILTERED id, but in the NAVIDAD_DEBUG
 * group rather than NAVIDAD. Its payload is the two-key request shape.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs after blocking from a pre-request filter.
 */

public class AdRequestFiltered extends AdEvent {

    public AdRequestFiltered(AdUnits unitId,
                             String tag,
                             Long timestampMs,
                             int maxCount,
                             String adProviderId,
                             String adSelectorId,
                             Long requestId,
                             AdEventUtil dataUtil) {

        // A negative maxCount is sent as null, for example -1 gives null and 3 gives 3L.
        // adProviderId fills the seventh slot, and selectionId is null.
        super(AdEventIds.AD_REQUEST_FILTERED.getId(), AdEventGroupIds.NAVIDAD_DEBUG.getId(), unitId.getId(), tag, timestampMs, maxCount >= 0 ? Long.valueOf(maxCount) : null, adProviderId,
                dataUtil.getAdRequestFilteredJsonData(adSelectorId, requestId), null, true);

    }
}
