/*
 * Builds the request event under the AD_REQUESTED and NAVIDAD ids. The optional preload flag,
 * revenue partner and threshold value go into the JSON data only when non-null.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs after a positive result from a pre-request filter.
 */

public class AdRequested extends AdEvent {

    public AdRequested(AdUnits unitId,
                       String tag,
                       Long timestampMs,
                       int maxCount,
                       String adSelectorId,
                       Long requestId,
                       Boolean preloadUsed,
                       String revenuePartner,
                       Double kvttData,
                       AdEventUtil dataUtil) {

        // maxCount is always boxed here, even when negative, unlike the filtered event. The
        // selection id slot is null, and unitId and dataUtil must be non-null.
        super(AdEventIds.AD_REQUESTED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, Long.valueOf(maxCount), null,
                dataUtil.getAdRequestedJsonData(adSelectorId, requestId, preloadUsed, revenuePartner, kvttData), null, true);

    }
}
