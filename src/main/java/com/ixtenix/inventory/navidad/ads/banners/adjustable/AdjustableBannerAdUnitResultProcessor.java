/*
 * Processes adjustable banner results using the shared banner processor, bound to the
 * @Adjustable.Banner storage controller.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Adjustable;

import javax.inject.Inject;

public class AdjustableBannerAdUnitResultProcessor extends BannerAdUnitResultProcessor<AdjustableBannerAdUnitResult> {

    /**
     * The qualifier makes the processor read from and write to the adjustable storage rather than
     * another banner variant's.
     */
    @Inject
    public AdjustableBannerAdUnitResultProcessor(@Adjustable.Banner AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerAdStorageController) {
        super(adjustableBannerAdStorageController);
    }
}
