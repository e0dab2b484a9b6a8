/*
 * Binds the shared banner display controller to the TTFTV banner ad unit. The registry, storage,
 * result processor and container choreographer are injected with the Ttftv.Banner qualifier, which
 * selects the TTFTV banner bindings of those four types. The untagged shared services are injected
 * alongside them, and everything passes straight to the base class. All display behaviour lives in
 * the base class; this subclass adds only the ad unit key.
 */
package com.ixtenix.inventory.navidad.ads.banners.ttftv;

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

public class TtftvBannerAdDisplayController extends BaseBannerAdDisplayController<TtftvBannerAdUnitResult, BannerAdDisplayStrategy<TtftvBannerAdUnitResult>> {

    /**
     * Argument order must follow the base constructor's parameter order. The four qualified
     * parameters must keep their qualifier, or injection would resolve a different binding for
     * them.
     */
    @Inject
    public TtftvBannerAdDisplayController(@Ttftv.Banner AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>> adDisplayRegistry,
                                          @Ttftv.Banner AdStorageController<TtftvBannerAdUnitResult> adStorageController,
                                          @Ttftv.Banner AdUnitResultProcessor<TtftvBannerAdUnitResult> adUnitResultProcessor,
                                          TaskExecutorService taskExecutorService,
                                          @Ttftv.Banner BannerAdContainerChoreographer choreographer,
                                          O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
                                          AppServices appServices,
                                          AdEventUtil adEventUtil,
                                          DisplayStateController displayStateController) {
        super(adDisplayRegistry, adStorageController, adUnitResultProcessor,
                taskExecutorService, choreographer, o7AdsNavidadObserverManager,
                appServices, adEventUtil, displayStateController);
    }

    /**
     * Reports TTFTV_BANNER as the unit this controller serves. It is the same unit whose qualified
     * storage and registry the controller was built with.
     */
    @Override
    protected AdUnits getAdUnit() {
        return AdUnits.TTFTV_BANNER;
    }
}
