/*
 * Processes Ttftv banner ad unit results with the shared BannerAdUnitResultProcessor logic. It is
 * bound to whichever storage controller is injected under the @Ttftv.Banner qualifier.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;

import javax.inject.Inject;

public class TtftvBannerAdUnitResultProcessor extends BannerAdUnitResultProcessor<TtftvBannerAdUnitResult> {

    @Inject
    public TtftvBannerAdUnitResultProcessor(@Ttftv.Banner AdStorageController<TtftvBannerAdUnitResult> adStorageController) {
        super(adStorageController);
    }
}
