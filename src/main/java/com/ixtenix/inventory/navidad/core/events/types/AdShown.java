/*
 * Records in the NAVIDAD group that an ad was shown. AdEventUtil builds the payload from utid and
 * shownTime, and the final argument is computed from the unit's ad type.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class AdShown extends AdEvent {
    public AdShown(AdUnits adUnit, String mediationId, Long timeStamp, int loadIndex, String utid, Long shownTime, Long elapsedShowTime, AdEventUtil adEventUtil) {
        // The last argument is true only for INTERSTITIAL or REWARDED units, so a BANNER unit
        // gives false here, while AdShownCallback gives true for it. loadIndex is widened to long
        // without loss.
        super(
                AdEventIds.AD_SHOWN.getId(),
                AdEventGroupIds.NAVIDAD.getId(),
                adUnit.getId(),
                mediationId,
                timeStamp,
                (long) loadIndex,
                null,
                adEventUtil.getAdShownJsonData(utid, shownTime),
                elapsedShowTime,
                adUnit.getType().isAnyOf(AdTypes.INTERSTITIAL, AdTypes.REWARDED));
    }
}
