/*
 * Shows and closes splash ads for an ad unit that a subclass names through getAdUnit. show records
 * an AdShow analytics event and stores the caller's callback in the shared o7AdsShowCallback
 * field, then hands over to showAd. showAd takes a stored result and lets invokeShow run the
 * adapter's show with DISPLAYED as the target state. closeAd works on a result taken the same way
 * and ends a splash that is already on screen.
 */
package com.ixtenix.inventory.navidad.ads.splash;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.display.AdDisplayController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdShow;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;
import com.ixtenix.inventory.navidad.logging.LogMarkers;

/**
 * T must wrap a SplashAdAdapter, so showAd and closeAd can call the splash-specific show and
 * closeAd on the stored adapter.
 */
public abstract class BaseSplashAdDisplayController<T extends AdUnitResult<SplashAdAdapter>, U extends BaseAdDisplayStrategy<T>>
        extends AdDisplayController<T, U> implements SplashAdDisplayController {

    public BaseSplashAdDisplayController(AdDisplayRegistry<U> adDisplayRegistry,
                                         AdUnitResultProcessor<T> adUnitResultProcessor,
                                         TaskExecutorService taskExecutorService,
                                         AppServices appServices,
                                         AdEventUtil adEventUtil) {
        super(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);
    }

    @Override
    public void show(Activity activity, O7AdsShowCallback o7AdsShowCallback) {
        LOGGER.info(LogMarkers.getFor(getAdUnit()), "show");
        appServices.getAnalyticsService().sendAdEvent(new AdShow(getAdUnit()));

        // The callback must be stored before showAd runs, because the not-ready path and later
        // adapter events report through this field.
        this.o7AdsShowCallback = o7AdsShowCallback;

        showAd(activity);

        LOGGER.debug("show() - Exit");
    }

    protected void showAd(final Activity activity) {
        // The argument is true here and false in closeAd.
        T adUnitResult = retrieveAdUnitResult(true);
        if (adUnitResult == null) {
            // With no stored result, the caller is told the ad is not ready, and that notice is
            // always delivered on the main thread.
            taskExecutorService.executeTaskOnMainThread(this::fireAdNotReady);
            LOGGER.debug("showAd() - Ad unit result null - Exit");
            return;
        }

        final SplashAdAdapter adAdapter = adUnitResult.getAdAdapter();

        // The controller passes itself as the adapter's show callback, so the adapter's show
        // events come back to this object.
        invokeShow(adUnitResult, () -> {
            onAdWillShow(adAdapter);
            adAdapter.show(activity, BaseSplashAdDisplayController.this);
        }, AdUnitResultStates.DISPLAYED);
    }

    @Override
    public void closeAd() {
        // Nothing stored means there is nothing to close, so the method returns quietly.
        T adUnitResult = retrieveAdUnitResult(false);
        if (null == adUnitResult) {
            return;
        }

        // A READY result has not been displayed yet, so it is left in storage untouched.
        if (adUnitResult.getState() == AdUnitResultStates.READY) {
            // in this case just ignore
            LOGGER.debug("closeAd() - Ad state is {}, ad was not shown yet - Exit", adUnitResult.getState());
            return;
        }

        // The result is marked EXPIRED and the processor is told before the adapter closes, so
        // storage no longer offers this result while the view is being torn down.
        adUnitResult.setState(AdUnitResultStates.EXPIRED);
        getAdUnitResultProcessor().onUpdateAdUnitResult(adUnitResult);
        adUnitResult.getAdAdapter().closeAd();
    }
}
