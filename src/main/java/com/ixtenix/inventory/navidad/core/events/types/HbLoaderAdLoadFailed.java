/*
 * Records in the NAVIDAD_HB group that an ad load failed. The transaction id goes where other
 * events put a mediation id, and the request start time serves as the timestamp.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class HbLoaderAdLoadFailed extends AdEvent {
    /**
     * Two identifiers arrive: adUnit supplies the event's unit id through getId(), while the
     * String adUnitId goes only into the failure payload together with loadStartTime and
     * failReason.
     */
    public HbLoaderAdLoadFailed(AdUnits adUnit,
                                String transactionId,
                                Long  requestStartTime,
                                int   loadIndex,
                                String  networkName,
                                String  adUnitId,
                                Long      loadStartTime,
                                Long  elapsedLoadTime,
                                AdEventUtil adEventUtil,
                                String failReason) {

        // The fourth payload argument is null in every call from here. loadIndex is widened to
        // long, and elapsedLoadTime fills the elapsed-time slot.
        super(AdEventIds.HB_LOADER_LOAD_FAILED.getId(),
                AdEventGroupIds.NAVIDAD_HB.getId(),
                adUnit.getId(),
                transactionId,
                requestStartTime,
                (long) loadIndex,
                networkName,
                adEventUtil.getAdLoadFailedJsonData(adUnitId, loadStartTime, failReason, null),
                elapsedLoadTime,
                true);
    }
}
