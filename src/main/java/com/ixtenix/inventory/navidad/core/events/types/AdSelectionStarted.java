/*
 * Records in the NAVIDAD group that ad selection started, with only the ad unit's id and the given
 * timestamp set.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;

public class AdSelectionStarted extends AdEvent {
    public AdSelectionStarted(AdUnits adUnit,
                              Long    timeStamp) {

        // The timestamp is not checked in this class, so a null passes straight through. adUnit
        // must be non-null because getId() is called on it.
        super(AdEventIds.AD_SELECTION_STARTED.getId(),
                AdEventGroupIds.NAVIDAD.getId(),
                adUnit.getId(),
                null,
                timeStamp,
                null,
                null,
                null,
                null,
                true);
    }
}
