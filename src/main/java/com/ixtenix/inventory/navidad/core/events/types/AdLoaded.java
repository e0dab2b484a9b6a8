/*
 * Builds the load event for one ad unit under the AD_LOADED and NAVIDAD ids. Its data holds
 * adSelectorId and requestId, plus the threshold value when present.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs after loading an ad.
 */

public class AdLoaded extends AdEvent {

    public AdLoaded(AdUnits unitId,
                    String tag,
                    Long timestampMs,
                    int maxCount,
                    String adSelectorId,
                    Long requestId,
                    Long selectionId,
                    Double kvttData,
                    AdEventUtil dataUtil) {

        // A null kvttData leaves highKvtThreshold out of the data. unitId and dataUtil must be
        // non-null, and maxCount is boxed into a Long.
        super(AdEventIds.AD_LOADED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, Long.valueOf(maxCount), null,
                dataUtil.getAdLoadedJsonData(adSelectorId, requestId, kvttData), selectionId, true);
    }
}
