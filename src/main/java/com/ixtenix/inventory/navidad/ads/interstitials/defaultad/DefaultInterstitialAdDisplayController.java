/*
 * Display controller for the default interstitial ad unit. It reuses the full-page display logic
 * of its base class, fixes the ad unit to DEFAULT_INTERSTITIAL, and receives the registry and
 * result processor bound under the Default.Interstitial qualifier. show does not run the display
 * directly: it wraps the base show in a task passed to executeTaskSequentially, so the executor
 * decides when and on which thread the display runs.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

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

public class DefaultInterstitialAdDisplayController extends BaseFullpageAdDisplayController<DefaultInterstitialAdUnitResult,
        BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>> {
    /**
     * The qualifier selects the interstitial-specific registry and processor bindings; the
     * parameter named adUnitResultSaver is the result processor.
     */
    @Inject
    public DefaultInterstitialAdDisplayController(@Default.Interstitial AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>> adDisplayRegistry,
                                                  @Default.Interstitial AdUnitResultProcessor<DefaultInterstitialAdUnitResult> adUnitResultSaver,
                                                  TaskExecutorService taskExecutorService,
                                                  AppServices appServices,
                                                  AdEventUtil adEventUtil) {
        super(adDisplayRegistry,
              adUnitResultSaver,
              taskExecutorService,
              appServices,
              adEventUtil);
    }

    @Override
    protected AdUnits getAdUnit() {
        return AdUnits.DEFAULT_INTERSTITIAL;
    }

    @Override
    public void show(Activity activity, O7AdsShowCallback adAdapterShowCallback) {
        // super.show inside the lambda reaches the base implementation, not this override, so the
        // queued task does not queue itself again.
        taskExecutorService.executeTaskSequentially(() -> super.show(activity, adAdapterShowCallback));
    }
}
