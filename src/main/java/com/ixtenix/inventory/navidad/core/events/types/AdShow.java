/*
 * Records in the NAVIDAD group a request to show an ad, identified only by the ad unit's id.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;

public class AdShow extends AdEvent {
    public AdShow(AdUnits adUnit) {
        // No timestamp or other detail is supplied, so everything except the event id, group id,
        // unit id and the final true is null.
        super(AdEventIds.AD_SHOW.getId(),
                AdEventGroupIds.NAVIDAD.getId(),
                adUnit.getId(),
                null,
                null,
                null,
                null,
                null,
                null,
                true);
    }
}
