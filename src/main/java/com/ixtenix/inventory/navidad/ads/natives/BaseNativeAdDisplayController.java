/*
 * Drives showing, readiness checks and closing of native ads for one ad unit on top of the shared
 * display controller. show sends an AdShow analytics event, stores the caller's callback and calls
 * showAd. showAd takes the current ad result, checks that views were supplied, and inside
 * invokeShow hands the adapter a NativeAdPlaceholderViews built from the view map, passing
 * DISPLAYED as the state. closeAd expires a result that has left READY, reports the change to the
 * result processor, closes the adapter and drops the callback.
 */
package com.ixtenix.inventory.navidad.ads.natives;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews;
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

import java.util.Map;

public abstract class BaseNativeAdDisplayController<T extends AdUnitResult<NativeAdAdapter>, U extends BaseAdDisplayStrategy<T>> extends AdDisplayController<T, U> implements NativeAdDisplayController {
    /**
     * Passed to adShowFailed when the caller supplies a null or empty view map.
     */
    private static final String NO_VIEWS_GIVEN_ERROR = "No views were passed";

    public BaseNativeAdDisplayController(AdDisplayRegistry<U> adDisplayRegistry,
                                         AdUnitResultProcessor<T> adUnitResultProcessor,
                                         TaskExecutorService taskExecutorService,
                                         AppServices appServices,
                                         AdEventUtil adEventUtil) {
        super(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);
    }

    @Override
    public void show(Activity activity, O7AdsShowCallback adsShowCallback, Map<String, View> viewMap) {
        LOGGER.info(LogMarkers.getFor(getAdUnit()), "show");
        // A missing callback is only logged; showing continues and the null callback is stored.
        if (adsShowCallback == null) {
            LOGGER.debug( "No callback is present");
        }

        AdShow adShow = new AdShow(getAdUnit());
        // The event is sent before ad availability is checked, so an AdShow is recorded even when
        // showAd then reports the ad as not ready.
        appServices.getAnalyticsService().sendAdEvent(adShow);
        this.o7AdsShowCallback = adsShowCallback;
        showAd(activity, viewMap);
        LOGGER.debug("show() - Exit");
    }

    protected void showAd(Activity activity, Map<String, View> viewMap) {
        T adResult = retrieveAdUnitResult(true);
        if (adResult == null) {
            // With no result, the not-ready notice is posted to the main thread rather than run
            // inline.
            taskExecutorService.executeTaskOnMainThread(this::fireAdNotReady);
            LOGGER.debug("showAd() - Ad unit result null - Exit");
            return;
        }

        if (viewMap == null || viewMap.isEmpty()) {
            LOGGER.debug( "AdResult is null");
            // The view check comes after retrieval, so the failure can name the result's adapter;
            // like the not-ready case, it is posted to the main thread.
            taskExecutorService.executeTaskOnMainThread(() -> adShowFailed(adResult.getAdAdapter(), NO_VIEWS_GIVEN_ERROR));
            LOGGER.debug("showAd() - Exit");
            return;
        }

        NativeAdAdapter adapter = adResult.getAdAdapter();
        NativeAdPlaceholderViews nativeAdViews = new NativeAdPlaceholderViews(viewMap);
        // The adapter and view wrapper are captured before invokeShow, and the task runs
        // onAdWillShow before showNativeAd, passing this controller as the adapter's show
        // callback.
        invokeShow(adResult, () -> {
            onAdWillShow(adapter);
            adapter.showNativeAd(activity, this, nativeAdViews);
        }, AdUnitResultStates.DISPLAYED);
    }

    @Override
    public boolean isAdReady() {
        T adResult = retrieveAdUnitResult(false);
        if (adResult == null) {
            return false;
        } else {
            // Ready only when a result exists and its adapter also reports ready.
            return adResult.getAdAdapter().isAdReady();
        }
    }

    @Override
    public void closeAd() {
        T adResult = retrieveAdUnitResult(false);

        if (adResult == null) {
            return;
        }

        // A READY result has not been shown yet, so it is left as is rather than expired.
        if (adResult.getState() == AdUnitResultStates.READY) {
            LOGGER.debug("closeAd() - Ad state is {}, ad was not shown yet - Exit", adResult.getState());
            return;
        }

        // Any other state, such as DISPLAYED after showAd, becomes EXPIRED, and the processor is
        // told of the update before the adapter is closed.
        adResult.setState(AdUnitResultStates.EXPIRED);
        getAdUnitResultProcessor().onUpdateAdUnitResult(adResult);

        adResult.getAdAdapter().closeAd();
        // Drops the stored callback so the closed ad no longer holds the caller's callback.
        this.o7AdsShowCallback = null;
    }
}
