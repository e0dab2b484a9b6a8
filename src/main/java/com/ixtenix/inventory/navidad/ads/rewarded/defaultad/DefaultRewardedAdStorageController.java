/*
 * Keeps rewarded ad results on top of BaseAdStorageController. It wraps each incoming adapter in a
 * DefaultRewardedAdUnitResult and overrides the dismissed-event hook with an empty body.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultComparator;

import javax.inject.Inject;

public class DefaultRewardedAdStorageController extends BaseAdStorageController<DefaultRewardedAdUnitResult> {

    @Inject
    public DefaultRewardedAdStorageController() {
    }

    @Override
    protected void fireDismissedEvent(AdAdapter adAdapter, long finishTime) {
        // no dismissed event is fired for rewarded results
    }

    @Override
    public DefaultRewardedAdUnitResult retrieveAdResult(AdUnitResultComparator<DefaultRewardedAdUnitResult> adUnitResultComparator) {
        // Delegates unchanged to the base implementation with the same comparator.
        return super.retrieveAdResult(adUnitResultComparator);
    }

    @Override
    public DefaultRewardedAdUnitResult createAdUnitResult(AdAdapter adAdapter) {
        // The adapter must be a RewardedAdAdapter; any other AdAdapter makes this cast throw
        // ClassCastException before a result is built.
        return new DefaultRewardedAdUnitResult((RewardedAdAdapter) adAdapter);
    }
}
