/*
 * Full-page display flow. show records an analytics show event, stores the caller's callback, then
 * retrieves a stored result through the configured strategy. On success, a runnable posted to the
 * main thread announces the upcoming show and asks the adapter to show, with this controller as
 * the callback so outcomes reach the stored show callback. The result is marked EXPIRED and passed
 * to the processor right after posting.
 */
package com.ixtenix.inventory.navidad.core.display;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.FullpageAdAdapter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdShow;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;
import com.ixtenix.inventory.navidad.core.storage.FullpageAdUnitResult;
import com.ixtenix.inventory.navidad.logging.LogMarkers;

public abstract class BaseFullpageAdDisplayController<T extends FullpageAdUnitResult<? extends FullpageAdAdapter>,
        U extends BaseAdDisplayStrategy<T>> extends AdDisplayController<T, U> implements FullpageAdDisplayController {

    public BaseFullpageAdDisplayController(AdDisplayRegistry<U> adDisplayRegistry,
                                           AdUnitResultProcessor<T> adUnitResultProcessor,
                                           TaskExecutorService taskExecutorService, AppServices appServices,
                                           AdEventUtil adEventUtil) {
        super(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);
    }

    @Override
    public void show(Activity activity, O7AdsShowCallback o7AdsShowCallback) {
        LOGGER.info(LogMarkers.getFor(getAdUnit()), "show");
        appServices.getAnalyticsService().sendAdEvent(new AdShow(getAdUnit()));
        // Replaces any callback from an earlier show, so outcomes reported later by a previous
        // show's adapter go to the new callback.
        this.o7AdsShowCallback = o7AdsShowCallback;

        showAd(activity);
        LOGGER.debug("show() - Exit");
    }

    private void showAd(Activity activity) {

        boolean sendAdRetrievedEvent = true;

        // A null result already posts its failure inside retrieveAdUnitResult; only the
        // AD_NOT_READY analytics event is sent here.
        T fullPageAdUnitResult = retrieveAdUnitResult(sendAdRetrievedEvent);
        if (fullPageAdUnitResult == null) {
            taskExecutorService.executeTaskOnMainThread(this::sendAdNotReadyEvent);
            LOGGER.debug("showAd() - Ad unit result null - Exit");
            return;
        }

        FullpageAdAdapter fullpageAdAdapter = fullPageAdUnitResult.getAdAdapter();
        Runnable runnable = ()-> {
            onAdWillShow(fullpageAdAdapter);
            // Passing this controller lets the adapter report back through the handlers in
            // AdDisplayController.
            fullpageAdAdapter.showNewAd(activity, this);
        };
        // Applied whatever the show's outcome turns out to be, because invokeShow updates the
        // state without involving the adapter's callbacks.
        AdUnitResultStates adUnitResultStates = AdUnitResultStates.EXPIRED;
        invokeShow(fullPageAdUnitResult,runnable, adUnitResultStates);

    }

}
