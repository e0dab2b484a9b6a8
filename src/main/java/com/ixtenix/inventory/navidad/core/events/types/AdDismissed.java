/*
 * Builds the dismissal event for one ad unit under the AD_DISMISSED and NAVIDAD ids. Its JSON
 * carries adSelectorId and requestId, plus the reward flag when one is given.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.events.AdEventGroupIds;
import com.ixtenix.inventory.navidad.core.events.AdEventIds;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;

/**
 * Occurs if an ad was dismissed by the user.
 */

public class AdDismissed extends AdEvent {

    public AdDismissed(AdUnits unitId,
                       String tag,
                       Long timestampMs,
                       int maxCount,
                       String adSelectorId,
                       Long requestId,
                       Long selectionId,
                       AdEventUtil dataUtil,
                       Boolean giveReward) {

        // A null giveReward leaves the give-reward key out of the data, while false is written
        // explicitly. unitId and dataUtil must be non-null.
        super(AdEventIds.AD_DISMISSED.getId(), AdEventGroupIds.NAVIDAD.getId(), unitId.getId(), tag, timestampMs, Long.valueOf(maxCount), null,
                dataUtil.getAdDismissedJsonData(adSelectorId, requestId, giveReward), selectionId, true);
    }
}
