/*
 * Connects the shared banner display logic to the adjustable banner ad unit. The constructor
 * passes all nine collaborators unchanged to BaseBannerAdDisplayController. Four of them
 * (registry, storage, result processor and choreographer) are the @Adjustable.Banner instances.
 * The class adds one behaviour of its own: getAdUnit reports ADJUSTABLE_BANNER, which tells the
 * base class which ad unit it is driving.
 */
package com.ixtenix.inventory.navidad.ads.banners.adjustable;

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
import com.ixtenix.inventory.navidad.di.annotation.Adjustable;

import javax.inject.Inject;

public class AdjustableBannerAdDisplayController extends BaseBannerAdDisplayController<AdjustableBannerAdUnitResult, BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>> {

    @Inject
    public AdjustableBannerAdDisplayController(@Adjustable.Banner AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>> adDisplayRegistry,
                                               @Adjustable.Banner AdStorageController<AdjustableBannerAdUnitResult> adStorageController,
                                               @Adjustable.Banner AdUnitResultProcessor<AdjustableBannerAdUnitResult> adResultProcessor,
                                               TaskExecutorService taskExecutorService,
                                               @Adjustable.Banner BannerAdContainerChoreographer choreographer,
                                               O7AdsNavidadObserverManager observableManager,
                                               AppServices appServices,
                                               AdEventUtil adEventUtil,
                                               DisplayStateController displayStateController) {
        // The argument order must match the base constructor exactly, because some neighbouring
        // parameters are only told apart by position.
        super(adDisplayRegistry, adStorageController, adResultProcessor, taskExecutorService, choreographer, observableManager, appServices, adEventUtil, displayStateController);
    }

    /**
     * This returns a constant and reads no state, so it is valid even before the base constructor
     * has finished.
     */
    @Override
    protected AdUnits getAdUnit() {
        return AdUnits.ADJUSTABLE_BANNER;
    }
}
