/*
 * Builds the NAVIDAD-group event for a retrieved ad. It passes the AdEvent constructor the unit's
 * id, mediation id, timestamp, load index, network name and elapsed time, plus a data payload that
 * AdEventUtil builds from utid and loadStart.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class AdRetrieved extends AdEvent {
    public AdRetrieved(AdUnits adUnit,
                       String mediationId,
                       Long timeStamp,
                       int loadIndex,
                       String networkName,
                       String utid,
                       Long loadStart,
                       Long elapsedTime,
                       AdEventUtil adEventUtil) {

        // The cast widens loadIndex from int to long, so any value keeps its exact value (3
        // becomes 3L). adUnit and adEventUtil are both dereferenced here, so a null for either
        // throws NullPointerException.
        super(AdEventIds.AD_RETRIEVED.getId(),
                AdEventGroupIds.NAVIDAD.getId(),
                adUnit.getId(),
                mediationId,
                timeStamp,
                (long) loadIndex,
                networkName,
                adEventUtil.getAdShownJsonData(utid, loadStart),
                elapsedTime,
                true);
    }
}
