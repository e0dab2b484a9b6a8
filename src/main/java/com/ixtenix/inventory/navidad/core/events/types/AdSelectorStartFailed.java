/*
 * Records in the NAVIDAD_DEBUG group that the ad selector failed to start. The exception text is
 * paired with a payload that AdEventUtil builds from the ads URL.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

public class AdSelectorStartFailed extends AdEvent {
    public AdSelectorStartFailed(AdUnits adUnit, Long startTime, String adsUrl, String exception, AdEventUtil adEventUtil) {
        // exception arrives as a String and takes the string slot. The URL appears only inside the
        // JSON payload, not as a separate argument.
        super(
                AdEventIds.AD_SELECTOR_START_FAILED.getId(),
                AdEventGroupIds.NAVIDAD_DEBUG.getId(),
                adUnit.getId(),
                null, // mediation ID
                startTime, // unixTime
                null,
                exception,
                adEventUtil.getAdSelectorStartFailedDataJson(adsUrl),
                null,
                true);
    }
}
