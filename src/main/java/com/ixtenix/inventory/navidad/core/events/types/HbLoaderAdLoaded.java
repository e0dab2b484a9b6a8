/*
 * Records in the NAVIDAD_HB group that an ad loaded, carrying the transaction id, request start
 * time, load index and elapsed load time. The payload is built from adUnitId, loadStartTime and
 * the bids map.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

import java.util.Map;

public class HbLoaderAdLoaded extends AdEvent {
    public HbLoaderAdLoaded(AdUnits adUnit,
                            String transactionId,
                            Long  requestStartTime,
                            int   loadIndex,
                            String adUnitId,
                            Long loadStartTime,
                            Long elapsedLoadTime,
                            Map<String, String> bids,
                            AdEventUtil adEventUtil) {

        // bids is handed to AdEventUtil unchanged, with no null or empty check in this class. The
        // network-name slot is null because no network name is taken.
        super(AdEventIds.HB_LOADER_LOADED.getId(),
                AdEventGroupIds.NAVIDAD_HB.getId(),
                adUnit.getId(),
                transactionId,
                requestStartTime,
                (long) loadIndex,
                null,
                adEventUtil.getAdHbLoadedJsonData(adUnitId, loadStartTime, bids),
                elapsedLoadTime,
                true);
    }
}
