/*
 * Adds one banner operation to the shared result processor: it records how long a result has been
 * shown and then passes the result through the parent's update handling.
 */
package com.ixtenix.inventory.navidad.ads.banners;

import com.ixtenix.inventory.navidad.core.display.BaseAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

public class BannerAdUnitResultProcessor<T extends BaseBannerAdUnitResult> extends BaseAdUnitResultProcessor<T> {

    public BannerAdUnitResultProcessor(AdStorageController<T> adStorageController) {
        super(adStorageController);
    }

    public void updateShownTimeInterval(T bannerAdUnitResult, long shownTimeInterval) {
        // The result updates itself first, so the parent's onUpdateAdUnitResult and the log line
        // both see the new state.
        bannerAdUnitResult.updateShownTimeInterval(shownTimeInterval);
        onUpdateAdUnitResult(bannerAdUnitResult);
        // The cast requires the result's adapter to be a BannerAdAdapter, or a ClassCastException
        // is thrown here.
        LOGGER.debug("Update shown time of {} with shownTime {} and new state {}.", ((BannerAdAdapter) bannerAdUnitResult.getAdAdapter()).getAdProviderId(), shownTimeInterval, bannerAdUnitResult.getState());
    }
}
