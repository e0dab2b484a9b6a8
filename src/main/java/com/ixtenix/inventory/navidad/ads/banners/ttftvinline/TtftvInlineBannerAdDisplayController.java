/*
 * Controls display of the Ttftv inline banner ad unit by specialising
 * BaseBannerAdDisplayController. It is wired with the inline-banner display registry, storage
 * controller, result processor and container choreographer, plus shared services, and passes all
 * of them to the base class unchanged. The only behaviour it adds is naming the ad unit,
 * TTFTV_INLINE_BANNER, which the base class obtains through getAdUnit.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftvinline;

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
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;

import javax.inject.Inject;

public class TtftvInlineBannerAdDisplayController extends BaseBannerAdDisplayController<TtftvInlineBannerAdUnitResult, BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>> {

    @Inject
    public TtftvInlineBannerAdDisplayController(@Ttftv.InlineBanner AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>> adDisplayRegistry,
                                                @Ttftv.InlineBanner AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController,
                                                @Ttftv.InlineBanner AdUnitResultProcessor<TtftvInlineBannerAdUnitResult> adUnitResultProcessor,
                                                TaskExecutorService taskExecutorService,
                                                @Ttftv.InlineBanner BannerAdContainerChoreographer bannerAdDisplayChoreographer,
                                                O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
                                                AppServices appServices,
                                                AdEventUtil adEventUtil,
                                                DisplayStateController displayStateController) {
        super(adDisplayRegistry, adStorageController, adUnitResultProcessor, taskExecutorService, bannerAdDisplayChoreographer,
                o7AdsNavidadObserverManager, appServices, adEventUtil, displayStateController);
    }

    @Override
    protected AdUnits getAdUnit() {
        // This matches the unit reported by getControllerAdUnitType in the inline banner selector
        // controller in this package, so display and selection refer to the same ad unit.
        return AdUnits.TTFTV_INLINE_BANNER;
    }
}
