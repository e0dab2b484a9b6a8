/*
 * Builds the completion event for one ad unit. Its ids come from the AD_COMPLETED and NAVIDAD
 * entries, and its data is the adSelectorId and requestId JSON from getAdCompletedJsonData.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs if an ad was played to the end by user.
 */

public class AdCompleted extends AdEvent {

    public AdCompleted(AdUnits unitId,
                       String tag,
                       Long timestampMs,
                       int maxCount,
                       String adSelectorId,
                       Long requestId,
                       Long selectionId,
                       AdEventUtil dataUtil) {

        // unitId and dataUtil must be non-null because methods are called on both. maxCount is
        // boxed into a Long, the seventh argument is null, and selectionId is forwarded.
        super(AdEventIds.AD_COMPLETED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, Long.valueOf(maxCount), null,
                dataUtil.getAdCompletedJsonData(adSelectorId, requestId), selectionId, true);
    }
}
