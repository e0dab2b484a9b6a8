/*
 * Records that the ad selector finished, in the NAVIDAD_DEBUG group rather than NAVIDAD. The ad
 * type goes in the string slot, and AdEventUtil builds the payload from utid.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class AdSelectorFinished extends AdEvent {

    public AdSelectorFinished(AdUnits adUnit,
                              Long timeStamp,
                              String adType,
                              String utid,
                              AdEventUtil adEventUtil) {

        // This step has no mediation id, load index or elapsed time, so those slots are null.
        // adEventUtil is called during construction, so the payload is computed once, when the
        // event is created.
        super(AdEventIds.AD_SELECTOR_FINISHED.getId(),
                AdEventGroupIds.NAVIDAD_DEBUG.getId(),
                adUnit.getId(),
                null,
                timeStamp,
                null,
                adType,
                adEventUtil.getAdSelectorFinishedJsonData(utid),
                null,
                true);
    }
}
