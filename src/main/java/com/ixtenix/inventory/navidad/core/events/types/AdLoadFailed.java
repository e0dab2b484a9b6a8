/*
 * Builds the load-failure event for one ad unit under the AD_LOAD_FAILED and NAVIDAD ids. The
 * error text and threshold value go into the JSON data rather than into separate arguments.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs if there was an error loading an ad..
 */

public class AdLoadFailed extends AdEvent {

    public AdLoadFailed(AdUnits unitId,
                        String tag,
                        Long timestampMs,
                        int maxCount,
                        String adProviderId,
                        String adSelectorId,
                        Long requestId,
                        Long selectionId,
                        Double kvttData,
                        AdEventUtil dataUtil,
                        String errorMessage) {

        // Unlike most events here, adProviderId fills the seventh argument. errorMessage and
        // kvttData go into the JSON through getAdLoadFailedJsonData, which drops either one when
        // null.
        super(AdEventIds.AD_LOAD_FAILED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, Long.valueOf(maxCount), adProviderId,
                dataUtil.getAdLoadFailedJsonData(adSelectorId, requestId, errorMessage, kvttData), selectionId, true);
    }
}
