/*
 * Supplies the default-banner variant of the banner display controller: Dagger builds it with the
 * banner-qualified registry, storage controller, container choreographer and result processor plus
 * shared services, and the constructor passes all of them unchanged to the base controller. Its
 * only behaviour of its own is reporting DEFAULT_BANNER as its ad unit.
 */
package com.ixtenix.inventory.navidad.ads.banners.defaultad;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.BaseBannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.DisplayStateController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Default;

import javax.inject.Inject;

public class DefaultBannerAdDisplayController
        extends BaseBannerAdDisplayController<DefaultBannerAdUnitResult, BannerAdDisplayStrategy<DefaultBannerAdUnitResult>> {

    @Inject
    public DefaultBannerAdDisplayController(
            @Default.Banner AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>> adDisplayRegistry,
            @Default.Banner
            AdStorageController<DefaultBannerAdUnitResult> adStorageController,
            @Default.Banner
            AdUnitResultProcessor<DefaultBannerAdUnitResult> adUnitResultProcessor,
            TaskExecutorService taskExecutorService,
            @Default.Banner
            BannerAdContainerChoreographer bannerAdDisplayChoreographer,
            O7AdsNavidadObserverManager o7AdsNavidadObserverManager, AppServices appServices,
            AdEventUtil adEventUtil, DisplayStateController displayStateController) {
        super(adDisplayRegistry, adStorageController, adUnitResultProcessor, taskExecutorService,
            bannerAdDisplayChoreographer, o7AdsNavidadObserverManager, appServices, adEventUtil,
            displayStateController);
    }

    /**
     * Returns the fixed ad unit this subclass stands for whenever the base controller asks which
     * unit it serves.
     */
    @Override
    protected AdUnits getAdUnit() {
        return AdUnits.DEFAULT_BANNER;
    }
}
