/*
 * Shows, closes, pauses and resumes an MREC ad inside a container that the app supplies. At
 * construction the controller registers itself with the ad storage controller and with the
 * lifecycle observer manager, so update() receives both storage actions and client pause/resume
 * actions. show() stores the callback, updates the container and applies SHOW to the display
 * state, then queues showAd on the sequential executor; showAd hands the stored result to
 * invokeShow with a lambda that displays it through the choreographer. A click marks the result
 * ENDING. A later storage addition turns it COMPLETED and shows again. The displayStateController
 * state gates every show path.
 */
package com.ixtenix.inventory.navidad.ads.mrec;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.AdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates;
import com.ixtenix.inventory.navidad.core.common.running.DisplayStateController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.DisplayContext;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdDismissed;
import com.ixtenix.inventory.navidad.core.events.types.AdShow;
import com.ixtenix.inventory.navidad.core.events.types.AdShowFailed;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;
import com.ixtenix.inventory.navidad.core.storage.observers.AdObserverActions;
import com.ixtenix.inventory.navidad.core.storage.observers.ObserverUtil;
import com.ixtenix.inventory.navidad.logging.LogMarkers;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseMrecAdDisplayController<T extends AdUnitResult<MrecAdAdapter>, U extends BaseAdDisplayStrategy<T>>
        extends AdDisplayController<T, U>
        implements MrecAdDisplayController, Observer {

    /**
     * Shared display state: setAndGet applies a transition and returns the resulting state, and
     * every show path proceeds only when that result is DISPLAYING.
     */
    private final DisplayStateController displayStateController;
    private final AdContainerChoreographer<MrecAdAdapter> adContainerChoreographer;

    public BaseMrecAdDisplayController(AdDisplayRegistry<U> adDisplayRegistry,
                                       AdUnitResultProcessor<T> adUnitResultProcessor,
                                       TaskExecutorService taskExecutorService,
                                       AdStorageController<T> adStorageController,
                                       AppServices appServices,
                                       AdEventUtil adEventUtil,
                                       AdContainerChoreographer<MrecAdAdapter> adContainerChoreographer,
                                       DisplayStateController displayStateController,
                                       O7AdsNavidadObserverManager observerManager) {

        super(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);

        this.adContainerChoreographer = adContainerChoreographer;
        this.displayStateController = displayStateController;

        // Both registrations happen here, so the instance receives storage and lifecycle actions
        // in update() as soon as it is constructed.
        ObserverUtil.addObserverToObservable(adStorageController, this);

        observerManager.addLifecycleObserver(this);
    }

    @Override
    public void show(Activity activity, DisplayContext displayContext, O7AdsShowCallback o7AdsShowCallback) {
        LOGGER.info(LogMarkers.getFor(getAdUnit()), "show");

        // show() must be called on the main thread, since it touches the activity and the
        // container.
        taskExecutorService.ensureMainThread();
        // The callback is stored before the early exits, so it replaces any earlier callback even
        // when nothing new is shown.
        this.o7AdsShowCallback = o7AdsShowCallback;

        if (displayStateController.isDisplaying()) {
            LOGGER.debug(getAdUnit() + " - Mrec already showing - Exit");
            return;
        }

        // The container is recorded before the state check, so it is already in place when a SHOW
        // transition that does not reach DISPLAYING is later followed by a resume.
        adContainerChoreographer.updateAppAdContainer(activity, displayContext.getViewContainer());

        // Any result other than DISPLAYING (for example while paused) stops here; a later
        // CLIENT_LIFECYCLE_RESUME in update() can then reach DISPLAYING and queue showAd itself.
        if (displayStateController.setAndGet(ContainerDisplayStates.SHOW) != ContainerDisplayStates.DISPLAYING) {
            LOGGER.debug(getAdUnit() + " - Mrec in paused state - Exit");
            return;
        }

        // Queued on the same sequential executor as the storage-update task in update(), so showAd
        // is ordered with it.
        taskExecutorService.executeTaskSequentially(this::showAd);
        LOGGER.debug("show() - Exit");
    }

    private void showAd() {
        LOGGER.debug("showAd() - Entry");

        T adUnitResult = retrieveAdUnitResult(false);
        if (adUnitResult == null) {
            // With nothing stored, the not-ready callback is posted to the main thread, and HIDE
            // undoes the SHOW applied in show().
            taskExecutorService.executeTaskOnMainThread(this::fireAdNotReady);
            LOGGER.debug("showAd() - Ad unit result null - Exit");
            displayStateController.setAndGet(ContainerDisplayStates.HIDE);
            return;
        }

        AdUnitResultStates state = adUnitResult.getState();
        // Only a READY result counts as a fresh showing: it sends the retrieved and AdShow events
        // and later onAdWillShow. Example: READY is passed to invokeShow as DISPLAYED; a result
        // already in another state, such as one shown again after resume, is passed with its own
        // state and sends no AdShow.
        boolean tryShowing = state == AdUnitResultStates.READY;
        if (tryShowing) {
            sendAdRetrievedEvent(adUnitResult);

            appServices.getAnalyticsService().sendAdEvent(new AdShow(getAdUnit()));

            // Only the state handed to invokeShow changes; the stored result keeps its state
            state = AdUnitResultStates.DISPLAYED;
        }

        MrecAdAdapter adAdapter = adUnitResult.getAdAdapter();
        invokeShow(adUnitResult, () -> {

            // The container is checked inside the display action, so an invalid container becomes
            // a show-failed event plus adShowFailed rather than a display attempt.
            if (!adContainerChoreographer.isAppContainerValid()) {
                invokeMrecAdShowFailedEvent(adAdapter, AdAdapterShowErrors.OTHER.getReason(), "app container invalid");
                adShowFailed(adAdapter, "app container invalid");
                return;
            }

            if (tryShowing) {
                onAdWillShow(adAdapter);
            }

            adContainerChoreographer.display(adAdapter, appServices, getAdUnit(), this);

            // The outer callback can be null here, because close() clears it.
            O7AdsShowCallback outerO7AdsShowCallback = getO7AdsShowCallback();

            if (outerO7AdsShowCallback != null) {
                LOGGER.debug("onAdShown() - Invoked");
                outerO7AdsShowCallback.onAdShown(getAdUnit(), adAdapter.getAdProviderId());
            }
        }, state);

        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void close() {
        LOGGER.debug("close() - Entry");

        // HIDE is applied before any other step, so the display state changes even when no result
        // exists or the ad was never shown.
        displayStateController.setAndGet(ContainerDisplayStates.HIDE);

        T adUnitResult = retrieveAdUnitResult(false);
        if (adUnitResult == null) {
            LOGGER.debug("close() - ad unit null - Exit");
            return;
        }

        AdUnitResultStates currentState = adUnitResult.getState();
        // A READY result was never displayed, so it stays untouched for a later show and no
        // dismissed event is sent.
        if (currentState == AdUnitResultStates.READY) {
            LOGGER.debug("close() - Ad state is {}, ad was not shown yet - Exit", currentState);
            return;
        }

        // Any other state is marked EXPIRED before the adapter closes the ad and the dismissed
        // event goes out.
        adUnitResult.setState(AdUnitResultStates.EXPIRED);

        MrecAdAdapter mrecAdAdapter = adUnitResult.getAdAdapter();
        mrecAdAdapter.closeAd();
        invokeMrecAdDismissedEvent(adUnitResult.getAdAdapter());

        if (adContainerChoreographer != null) {
            adContainerChoreographer.hide(appServices, getAdUnit());
            adContainerChoreographer.clean();
        }

        // Clearing the callback means a later display action reports onAdShown only to a callback
        // passed to a new show().
        o7AdsShowCallback = null;

        LOGGER.debug("close() - Exit");
    }

    /**
     * Pause handler. Unlike close(), it neither expires nor closes the ad and does not clean the
     * choreographer, so a resume can show it again. The PAUSE state applies on the calling thread,
     * while hiding the container is posted to the main thread.
     */
    private void hide() {
        LOGGER.debug("hide() - {} - Entry", AdObserverActions.CLIENT_LIFECYCLE_PAUSE);

        displayStateController.setAndGet(ContainerDisplayStates.PAUSE);

        taskExecutorService.executeTaskOnMainThread(() -> {
            if (adContainerChoreographer != null) {
                adContainerChoreographer.hide(appServices, getAdUnit());
            }
        });

        LOGGER.debug("hide() - Exit");
    }

    @Override
    public void adClicked(AdAdapter adAdapter) {
        super.adClicked(adAdapter);

        LOGGER.debug("adClicked() - Entry");

        T adUnitResult = retrieveAdUnitResult(false);
        if (adUnitResult == null) {
            LOGGER.debug("adClicked() - ad unit result null - Exit");
            return;
        }

        // ENDING is the state the storage-added branch of update() waits for before switching to
        // COMPLETED and running showAd again.
        adUnitResult.setState(AdUnitResultStates.ENDING);

        AdUnitResultProcessor<T> processor = getAdUnitResultProcessor();
        processor.onUpdateAdUnitResult(adUnitResult);

        LOGGER.debug("adClicked() - Exit");
    }

    @Override
    public void update(Observable observable, Object arg) {
        LOGGER.debug("update() - Entry");

        // Arguments that are not AdObserverActions, and actions without a case below, change
        // nothing.
        if (arg instanceof AdObserverActions) {
            AdObserverActions action = (AdObserverActions) arg;
            switch (action) {
                case AD_UNIT_RESULT_ADDED_TO_STORAGE: {
                    LOGGER.debug("update() - {}", AdObserverActions.AD_UNIT_RESULT_ADDED_TO_STORAGE);

                    taskExecutorService.executeTaskSequentially(() -> {
                        T adUnitResult = retrieveAdUnitResult(false);

                        if (adUnitResult == null) {
                            LOGGER.debug("update() - Ad unit result null - Exit");
                            return;
                        }

                        // Only a result that adClicked() left in ENDING goes on; showAd then
                        // retrieves the result again by itself.
                        if (adUnitResult.getState() != AdUnitResultStates.ENDING) {
                            LOGGER.debug("update() - Not ENDING result - Exit");
                            return;
                        }

                        adUnitResult.setState(AdUnitResultStates.COMPLETED);

                        // COMPLETED is recorded before this check, so the clicked result is
                        // settled even while the MREC is paused or hidden.
                        if (!displayStateController.isDisplaying()) {
                            LOGGER.debug(getAdUnit() + " - update() - Mrec should not be shown");
                            return;
                        }

                        showAd();
                    });

                    break;
                }
                case CLIENT_LIFECYCLE_RESUME: {
                    LOGGER.debug("update() - {} - Entry", AdObserverActions.CLIENT_LIFECYCLE_RESUME);

                    // Resume follows show(): nothing happens while already displaying, and the
                    // RESUME transition must reach DISPLAYING, as after a show() that was
                    // requested while paused.
                    if (displayStateController.isDisplaying()) {
                        LOGGER.debug(getAdUnit() + " - update() - Mrec already showing");
                        break;
                    }

                    if (displayStateController.setAndGet(ContainerDisplayStates.RESUME) != ContainerDisplayStates.DISPLAYING) {
                        LOGGER.debug(getAdUnit() + " - update() - Mrec should not be shown");
                        break;
                    }

                    taskExecutorService.executeTaskSequentially(this::showAd);

                    break;
                }
                case CLIENT_LIFECYCLE_PAUSE: {
                    LOGGER.debug(getAdUnit() + " - update() - {}", AdObserverActions.CLIENT_LIFECYCLE_PAUSE);
                    hide();

                    break;
                }
            }
        }

        LOGGER.debug("update() - Exit");
    }

    /**
     * Reported duration is the ad-ended timestamp minus the show-resolved timestamp; for example
     * 15000 and 3000 give 12000.
     */
    private void invokeMrecAdDismissedEvent(AdAdapter adapter) {
        RequestContext requestContext = adapter.getRequestContext();
        AdDismissed adEvent = new AdDismissed(requestContext.getAdUnit(),
                adapter.getAdProviderId(),
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                requestContext.getAdEndedTimestamp() - requestContext.getAdShowResolvedTimestamp(),
                AdEventUtil.getInstance(),
                null);

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Reported duration is the show-resolved timestamp minus the load-resolved timestamp, so it
     * covers the time from load resolution to show resolution.
     */
    private void invokeMrecAdShowFailedEvent(AdAdapter adAdapter, String errorType, String message) {
        String adProviderId = adAdapter.getAdProviderId();
        RequestContext requestContext = adAdapter.getRequestContext();

        AdShowFailed adEvent = new AdShowFailed(requestContext.getAdUnit(),
                adProviderId,
                requestContext.getSelectionId(),
                errorType,
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                requestContext.getAdShowResolvedTimestamp() - requestContext.getAdLoadResolvedTimestamp(),
                AdEventUtil.getInstance(),
                message);
        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }
}
