/*
 * Records that a load request was filtered, in the NAVIDAD_DEBUG group rather than the NAVIDAD_HB
 * group the other HbLoader events use. The network name goes in the string slot, and the payload
 * is built from adUnitId and loadStartTime.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class HbLoaderAdLoadRequestFiltered extends AdEvent{
    /**
     * No loadIndex or elapsed time is taken, so both slots are null. The String adUnitId is
     * separate from adUnit and reaches only the payload.
     */
    public HbLoaderAdLoadRequestFiltered(AdUnits adUnit,
                                String transactionId,
                                Long  requestStartTime,
                                String  networkName,
                                String  adUnitId,
                                Long      loadStartTime,
                                AdEventUtil adEventUtil) {

        super(AdEventIds.HB_LOADER_REQUEST_FILTERED.getId(),
                AdEventGroupIds.NAVIDAD_DEBUG.getId(),
                adUnit.getId(),
                transactionId,
                requestStartTime,
                null,
                networkName,
                adEventUtil.getAdRequestFilteredJsonData(adUnitId, loadStartTime),
                null,
                true);
    }
}
