/*
 * Display controller for the AdUnits.TTFTV_INTERSTITIAL ad unit. Dagger injects the registry and
 * result processor tagged @Ttftv.Interstitial, and that qualifier picks the Ttftv interstitial
 * bindings among others of the same generic type. show passes through the shared
 * TaskExecutorService, so the base display logic runs as a sequential task.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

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
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;

import javax.inject.Inject;

public class TtftvInterstitialAdDisplayController
        extends BaseFullpageAdDisplayController<TtftvInterstitialAdUnitResult, BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>> {
    @Inject
    public TtftvInterstitialAdDisplayController(
            @Ttftv.Interstitial AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>> adDisplayRegistry,
            @Ttftv.Interstitial AdUnitResultProcessor<TtftvInterstitialAdUnitResult> resultProcessor,
            TaskExecutorService taskExecutorService,
            AppServices appServices,
            AdEventUtil adEventUtil) {
        super(adDisplayRegistry, resultProcessor, taskExecutorService, appServices, adEventUtil);
    }

    @Override
    protected AdUnits getAdUnit() {
        // The base class asks for this value to learn which ad unit it is displaying.
        return AdUnits.TTFTV_INTERSTITIAL;
    }

    @Override
    public void show(Activity activity, O7AdsShowCallback listener) {
        // Inside the lambda, super.show reaches the base implementation rather than this override,
        // so there is no recursion. The base logic runs only when the executor runs the submitted
        // task, and executeTaskSequentially decides how it is ordered against other tasks.
        taskExecutorService.executeTaskSequentially(() -> super.show(activity, listener));
    }
}
