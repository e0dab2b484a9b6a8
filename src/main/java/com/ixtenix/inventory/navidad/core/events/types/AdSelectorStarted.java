/*
 * Records in the NAVIDAD_DEBUG group that the ad selector started, with the ads URL carried only
 * inside the payload that AdEventUtil builds.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class AdSelectorStarted extends AdEvent {
    public AdSelectorStarted(AdUnits adUnit, Long startTime, String adsUrl, AdEventUtil adEventUtil) {
        // The string slot is null here, while AdSelectorStartFailed puts the exception text there
        // and AdSelectorStopped puts the reason.
        super(
                AdEventIds.AD_SELECTOR_STARTED.getId(),
                AdEventGroupIds.NAVIDAD_DEBUG.getId(),
                adUnit.getId(),
                null, // mediation ID
                startTime, // unixTime
                null,
                null,
                adEventUtil.getAdSelectorStartedDataJson(adsUrl),
                null,
                true);
    }
}
