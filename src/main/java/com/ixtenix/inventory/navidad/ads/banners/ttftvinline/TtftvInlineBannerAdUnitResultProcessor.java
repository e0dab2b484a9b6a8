/*
 * Processes inline banner ad unit results with the shared banner processing logic, bound to the
 * storage controller that is qualified as the inline banner one.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;

import javax.inject.Inject;

public class TtftvInlineBannerAdUnitResultProcessor extends BannerAdUnitResultProcessor<TtftvInlineBannerAdUnitResult> {

    @Inject
    public TtftvInlineBannerAdUnitResultProcessor(@Ttftv.InlineBanner AdStorageController<TtftvInlineBannerAdUnitResult> storageController) {
        super(storageController);
    }
}
