/*
 * Records in the NAVIDAD_HB group that an ad load was requested, with the transaction id, request
 * start time and load index. AdEventUtil builds the payload from adUnitId and loadStartTime.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class HbLoaderAdLoadRequested extends AdEvent{
    public HbLoaderAdLoadRequested(AdUnits adUnit,
                                   String transactionId,
                                   Long  requestStartTime,
                                   int   loadIndex,
                                   String  adUnitId,
                                   Long      loadStartTime,
                                   AdEventUtil adEventUtil) {

        // The network-name and elapsed-time slots are null because the constructor takes neither
        // value. A loadIndex of 0 becomes 0L through the cast.
        super(AdEventIds.HB_LOADER_REQUESTED.getId(),
                AdEventGroupIds.NAVIDAD_HB.getId(),
                adUnit.getId(),
                transactionId,
                requestStartTime,
                (long) loadIndex,
                null,
                adEventUtil.getAdRequestedJsonData(adUnitId, loadStartTime),
                null,
                true);
    }
}
