/*
 * Records in the NAVIDAD group that ad selection failed to start, with only the unit id, the
 * timestamp and the error message set. Every other AdEvent slot is passed as null.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;

public class AdSelectionStartFailed extends AdEvent {
    public AdSelectionStartFailed(AdUnits adUnit,
                              Long  timeStamp,
                              String errorMessage) {

        // errorMessage takes the string slot that AdRetrieved fills with networkName, and no
        // payload is built for this event.
        super(AdEventIds.AD_SELECTION_START_FAILED.getId(),
                AdEventGroupIds.NAVIDAD.getId(),
                adUnit.getId(),
                null,
                timeStamp,
                null,
                errorMessage,
                null,
                null,
                true);
    }
}
