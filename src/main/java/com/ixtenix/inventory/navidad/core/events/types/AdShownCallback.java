/*
 * Records the shown-callback event in the NAVIDAD group. It takes the same arguments and payload
 * helper as AdShown but uses a different event id and ad-type test.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class AdShownCallback extends AdEvent {
    public AdShownCallback(AdUnits adUnit, String mediationId, Long timeStamp, int loadIndex, String utid, Long shownTime, Long elapsedShowTime, AdEventUtil adEventUtil) {
        // The last argument is true only for BANNER, MREC or NATIVE units, so an INTERSTITIAL unit
        // gives false here and true in AdShown. getType() is called on adUnit, so it must return a
        // non-null type for isAnyOf to run.
        super(
                AdEventIds.AD_SHOWN_CALLBACK.getId(),
                AdEventGroupIds.NAVIDAD.getId(),
                adUnit.getId(),
                mediationId,
                timeStamp,
                (long) loadIndex,
                null,
                adEventUtil.getAdShownJsonData(utid, shownTime),
                elapsedShowTime,
                adUnit.getType().isAnyOf(AdTypes.BANNER, AdTypes.MREC, AdTypes.NATIVE));
    }
}
