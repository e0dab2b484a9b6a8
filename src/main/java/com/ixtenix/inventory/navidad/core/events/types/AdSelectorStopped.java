/*
 * Records in the NAVIDAD_DEBUG group that the ad selector stopped. The stop reason goes in the
 * string slot and the ads URL in a payload built by AdEventUtil.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class AdSelectorStopped extends AdEvent {
    public AdSelectorStopped(AdUnits adUnit, Long startTime, String reason, String adsUrl, AdEventUtil adEventUtil) {
        // reason comes before adsUrl in the constructor. Both are Strings, so swapping them at a
        // call site still compiles but stores the URL as the reason and the reason inside the
        // payload.
        super(
                AdEventIds.AD_SELECTOR_STOPPED.getId(),
                AdEventGroupIds.NAVIDAD_DEBUG.getId(),
                adUnit.getId(),
                null, // mediation ID
                startTime, // unixTime
                null,
                reason,
                adEventUtil.getAdSelectorStoppedJsonData(adsUrl),
                null,
                true);
    }
}
