/*
 * Display controller for the DEFAULT_SPLASH ad unit, wired by injection with the default-splash
 * registry and processor. show puts the whole base show flow onto the task executor's sequential
 * queue, so a show runs in order with other sequential tasks, such as selection, rather than on
 * the caller's thread.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.splash.BaseSplashAdDisplayController;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.di.annotation.Default;

import javax.inject.Inject;

public class DefaultSplashAdDisplayController extends BaseSplashAdDisplayController<DefaultSplashAdUnitResult,
		BaseAdDisplayStrategy<DefaultSplashAdUnitResult>> {

	@Inject
	public DefaultSplashAdDisplayController(
			@Default.Splash AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>> adDisplayRegistry,
			@Default.Splash AdUnitResultProcessor<DefaultSplashAdUnitResult> adUnitResultProcessor,
			TaskExecutorService taskExecutorService,
			AppServices appServices,
			AdEventUtil adEventUtil) {
		super(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);
	}

	/**
	 * This value tags the logs and the AdShow event, and picks which stored results the base
	 * controller reads.
	 */
	@Override
	protected AdUnits getAdUnit() {
		return AdUnits.DEFAULT_SPLASH;
	}

	@Override
	public void show(Activity activity, O7AdsShowCallback o7AdsShowCallback) {
		// Only the base show is queued. Its logging, its analytics event and its storing of the
		// callback all happen when the task runs, not when show returns.
		taskExecutorService.executeTaskSequentially(() -> super.show(activity, o7AdsShowCallback));
	}
}
