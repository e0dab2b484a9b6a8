/*
 * Records in the NAVIDAD group that showing an ad failed. It carries the mediation id, timestamp,
 * network name and elapsed show time, plus a payload that AdEventUtil builds from utid, the shown
 * time and the error text.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class AdShowFailed extends AdEvent {

    /**
     * error is the last parameter, after adEventUtil. It goes into the payload alongside utid and
     * shownTime, not into the string slot.
     */
    public AdShowFailed(AdUnits adUnit,
                        String mediationId,
                        Long timeStamp,
                        String networkName,
                        String utid,
                        Long shownTime,
                        Long elapsedShowTime,
                        AdEventUtil adEventUtil,
                        String error) {

        // The load-index slot is null because this constructor takes no load index.
        super(AdEventIds.AD_SHOW_FAILED.getId(),
                AdEventGroupIds.NAVIDAD.getId(),
                adUnit.getId(),
                mediationId,
                timeStamp,
                null,
                networkName,
                adEventUtil.getAdShowFailedJsonData(utid, shownTime, error),
                elapsedShowTime,
                true);
    }
}
