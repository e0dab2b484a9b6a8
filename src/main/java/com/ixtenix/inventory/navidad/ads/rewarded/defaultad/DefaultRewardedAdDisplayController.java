/*
 * Display controller for the default rewarded ad unit, built by injection with the
 * rewarded-qualified strategy registry and result processor. It identifies itself as
 * AdUnits.DEFAULT_REWARDED. Show requests are routed through the task executor's sequential path
 * before the inherited show logic runs.
 */
package com.ixtenix.inventory.navidad.ads.rewarded.defaultad;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.BaseFullpageAdDisplayController;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.di.annotation.Default;

import javax.inject.Inject;

public class DefaultRewardedAdDisplayController extends BaseFullpageAdDisplayController<DefaultRewardedAdUnitResult, BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>> {


    @Inject
    public DefaultRewardedAdDisplayController(@Default.Rewarded AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>> adDisplayStrategyRegistry, @Default.Rewarded AdUnitResultProcessor<DefaultRewardedAdUnitResult> adUnitResultProcessor, TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
        super(adDisplayStrategyRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);
    }

    @Override
    protected AdUnits getAdUnit() {
        // The base class uses this value to tell which ad unit this controller serves.
        return AdUnits.DEFAULT_REWARDED;
    }

    @Override
    public void show(Activity activity, O7AdsShowCallback showCallback) {
        // The inherited show runs as a task submitted through executeTaskSequentially, so it is
        // ordered with other tasks submitted the same way rather than running at an arbitrary
        // point.
        taskExecutorService.executeTaskSequentially(() ->
                super.show(activity, showCallback));
    }
}
