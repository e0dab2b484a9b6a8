/*
 * Builds the click event for one ad unit. Its ids come from the AD_CLICKED and NAVIDAD enum
 * entries, and its data is the two-key JSON from getAdClickedJsonData.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs if an ad is clicked on by the user.
 */

public class AdClicked extends AdEvent {

    public AdClicked(AdUnits unitId,
                     String tag,
                     Long timestampMs,
                     int maxCount,
                     String adSelectorId,
                     Long requestId,
                     Long selectionId,
                     AdEventUtil dataUtil) {

        // unitId and dataUtil must be non-null because methods are called on both. maxCount is
        // boxed into a Long, the seventh argument is null here, and selectionId is forwarded.
        super(AdEventIds.AD_CLICKED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, Long.valueOf(maxCount), null,
                dataUtil.getAdClickedJsonData(adSelectorId, requestId), selectionId, true);
    }
}
