/*
 * Sent under the NAVIDAD_DEBUG group with only the AD_OFF_SCREEN id and the unit id; every other
 * argument is null apart from the closing true.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;

// This is a debug event
public class AdOffScreenEvent extends AdEvent {

    public AdOffScreenEvent(AdUnits id) {
        super(AdEventIds.AD_OFF_SCREEN.getId(), AdEventGroupIds.NAVIDAD_DEBUG.getId(), id.getId(), null, null, null, null, null, null, true);
    }
}
