/*
 * Runs a banner slot as a timed rotation. show() attaches the app's container, and once the shared
 * display state reaches DISPLAYING it queues processAdResultUpdate on the sequential executor.
 * processAdResultUpdate reads the strategy's current result and acts on its READY, DISPLAYED,
 * ENDING or COMPLETED state: it posts the view work to the main thread and re-arms the stopwatch,
 * whose expiry comes back through timeLimitReached as processAdResultUpdate(true). Storage
 * additions and client resume or pause events arrive through update(). displayStateController is
 * the gate that every queued task and main-thread display checks again before acting.
 */
package com.ixtenix.inventory.navidad.ads.banners;

import android.app.Activity;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates;
import com.ixtenix.inventory.navidad.core.common.running.DisplayStateController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayController;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.DisplayContext;
import com.ixtenix.inventory.navidad.core.display.stopwatch.StopWatchTimer;
import com.ixtenix.inventory.navidad.core.display.stopwatch.StopWatchTimerCallback;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.selection.conditions.ForceStopCondition;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;
import com.ixtenix.inventory.navidad.core.storage.observers.AdObserverActions;
import com.ixtenix.inventory.navidad.core.storage.observers.ObserverUtil;
import com.ixtenix.inventory.navidad.logging.LogMarkers;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public abstract class BaseBannerAdDisplayController<T extends BaseBannerAdUnitResult, U extends BannerAdDisplayStrategy<T>>
        extends AdDisplayController<T, U>
        implements BannerAdDisplayController, StopWatchTimerCallback, Observer {

    /**
     * Name given to the StopWatchTimer created in the constructor.
     */
    private static final String BANNER_STOPWATCH_TIMER_NAME = "navidad-b-timer";

    /**
     * Retry delay of 3000 ms, used only while no display strategy is available; otherwise the
     * strategy's own reload interval is used.
     */
    private static final long DEFAULT_RELOAD_TIME_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(3);

    private final BannerAdContainerChoreographer bannerAdDisplayChoreographer;
    private final DisplayStateController displayStateController;

    /**
     * Not final so setStopWatchTimer can swap it; the constructor's timer reports to this
     * instance, so its expiries land in timeLimitReached.
     */
    private StopWatchTimer stopWatchTimer;

    public BaseBannerAdDisplayController(AdDisplayRegistry<U> adDisplayRegistry,
                                         AdStorageController<T> adStorageController,
                                         AdUnitResultProcessor<T> adUnitResultProcessor,
                                         TaskExecutorService taskExecutorService,
                                         BannerAdContainerChoreographer bannerAdDisplayChoreographer,
                                         O7AdsNavidadObserverManager observerManager,
                                         AppServices appServices,
                                         AdEventUtil adEventUtil,
                                         final DisplayStateController displayStateController) {
        super(adDisplayRegistry, adUnitResultProcessor, taskExecutorService, appServices, adEventUtil);

        this.bannerAdDisplayChoreographer = bannerAdDisplayChoreographer;
        this.displayStateController = displayStateController;

        stopWatchTimer = new StopWatchTimer(this, BANNER_STOPWATCH_TIMER_NAME);

        // Both storage notifications and client lifecycle events are delivered to update(), so the
        // controller reacts to them from construction on.
        ObserverUtil.addObserverToObservable(adStorageController, BaseBannerAdDisplayController.this);
        observerManager.addLifecycleObserver(BaseBannerAdDisplayController.this);
    }

    @Override
    public void show(DisplayContext displayContext, Activity activity,
                     O7AdsShowCallback o7AdsShowCallback) {
        LOGGER.info(LogMarkers.BANNER.marker, getAdUnit() + " - show");
        // Stored before the early exits, so a repeated show() while already displaying still
        // replaces the callback used by later onAdShown calls.
        super.o7AdsShowCallback = o7AdsShowCallback;
        taskExecutorService.ensureMainThread();

        // Check if banner is currently displaying. If yes, exit
        if (displayStateController.isDisplaying()) {
            LOGGER.debug(getAdUnit() + " - Banner already showing - Exit");
            return;
        }

        // The container is set before the state change, so any display task queued afterwards
        // already targets this activity's view.
        bannerAdDisplayChoreographer.updateAppAdContainer(activity,
                displayContext.getViewContainer());

        // Requesting SHOW returns the resulting state; anything other than DISPLAYING ends here
        // without queuing an update.
        final ContainerDisplayStates displayState =
                displayStateController.setAndGet(ContainerDisplayStates.SHOW);
        if (displayState != ContainerDisplayStates.DISPLAYING){
            LOGGER.debug(getAdUnit() + " - Banner in paused state - Exit");
            return;
        }

        // Queued on the sequential executor, the same one used by timer, storage and click tasks,
        // so updates do not run concurrently with each other.
        taskExecutorService.executeTaskSequentially(() -> processAdResultUpdate(false));
        LOGGER.debug(getAdUnit() + " - show() - Exit");
    }

    /**
     * When afterTimeLimitReached is true, the call came from a stopwatch expiry, and the elapsed
     * time is first written into the result so its state can advance before the switch acts on it.
     */
    protected void processAdResultUpdate(boolean afterTimeLimitReached) {
        LOGGER.debug(getAdUnit() + " - processAdResultUpdate(AfterTimeLimitReached - {}) - Entry",
                afterTimeLimitReached);
        U adDisplayStrategy = getAdDisplayStrategy();

        if (adDisplayStrategy == null) {
            LOGGER.debug("{} - Display strategy is null. Retrying to fetch in {} millis", getAdUnit(),
                    DEFAULT_RELOAD_TIME_INTERVAL_MILLIS);
            // Passing true makes the expiry go through the executor queue in timeLimitReached, so
            // the retry happens after 3000 ms.
            stopWatchTimer.start(DEFAULT_RELOAD_TIME_INTERVAL_MILLIS, true);
            return;
        }

        final BannerAdUnitResultProcessor adUnitResultProcessor =
                (BannerAdUnitResultProcessor) getAdUnitResultProcessor();
        T bannerAdUnitResult = adDisplayStrategy.retrieveAd();
        if (bannerAdUnitResult == null) {
            LOGGER.debug(getAdUnit() + " - No providers in ad storage. Retrying in {} millis",
                    adDisplayStrategy.getReloadTimeIntervalMillis());
            // The processor is told there is no current result before the timer waits a reload
            // interval; false makes that later expiry run inline.
            adUnitResultProcessor.onUpdateAdUnitResult(null);
            stopWatchTimer.start(adDisplayStrategy.getReloadTimeIntervalMillis(), false);
            return;
        }

        BannerAdAdapter adapter = bannerAdUnitResult.getAdAdapter();
        AdUnitResultStates lastState = bannerAdUnitResult.getState();
        // The elapsed time is recorded only on timer expiry and only for a result already shown,
        // which is any state but READY. If BaseBannerAdUnitResult's rule is applied, with ending
        // 25000 and completed 30000, an elapsed 26000 moves DISPLAYED to ENDING.
        if (afterTimeLimitReached && isAdUnitInShowingState(lastState)) {
            adUnitResultProcessor
                    .updateShownTimeInterval(bannerAdUnitResult, stopWatchTimer.getElapsedTime());
        }

        // Read again because the shown-time update above may have changed the state.
        AdUnitResultStates state = bannerAdUnitResult.getState();
        switch (state) {
            case READY:
                LOGGER.debug(getAdUnit() + " - READY state set");
                // A fresh READY result starts from zero shown time, and the timer below then runs
                // the full ending interval.
                adUnitResultProcessor.updateShownTimeInterval(bannerAdUnitResult, 0L);

                // Send AD_RETRIEVED event
                sendAdRetrievedEvent(bannerAdUnitResult);

                // The display runs on the main thread and re-checks the state there, because a
                // hide or pause can happen between posting and running.
                taskExecutorService.executeTaskOnMainThread(() -> {
                    if(displayStateController.isDisplaying()) {
                        bannerAdDisplayChoreographer.display(adapter, appServices, getAdUnit(),
                                BaseBannerAdDisplayController.this);

                        // Notify show callback once the banner is displayed
                        O7AdsShowCallback o7AdsShowCallback = getO7AdsShowCallback();
                        if (o7AdsShowCallback != null) {
                            LOGGER.debug(getAdUnit() + " - onAdShown() - Invoked");
                            o7AdsShowCallback.onAdShown(getAdUnit(), adapter.getAdProviderId());
                        }
                    }
                });

                // True routes this expiry through the executor queue rather than running it on the
                // timer's thread.
                stopWatchTimer.start(bannerAdUnitResult.getEndingTimeIntervalMillis(), true);
                break;
            case DISPLAYED:
                LOGGER.debug(getAdUnit() + " - DISPLAYED state set");

                // Dispatching new state to main thread
                taskExecutorService.executeTaskOnMainThread(() -> {
                    if(displayStateController.isDisplaying()) {
                        bannerAdDisplayChoreographer
                                .display(appServices, getAdUnit(), BaseBannerAdDisplayController.this);
                    }
                });

                // The stopwatch derives the wait from the ending interval instead of restarting
                // the full interval, so a result that is already showing keeps its place in the
                // cycle.
                long remainingTime = stopWatchTimer
                        .calculateRemainingTimeMillis(bannerAdUnitResult
                                .getEndingTimeIntervalMillis());
                stopWatchTimer.start(remainingTime, false);
                break;
            case ENDING:
                LOGGER.debug(getAdUnit() + " - ENDING state set");

                // Dispatching new state to main thread
                taskExecutorService.executeTaskOnMainThread(() -> {
                    if(displayStateController.isDisplaying()) {
                        bannerAdDisplayChoreographer
                                .display(appServices, getAdUnit(), BaseBannerAdDisplayController.this);
                    }
                });
                // Same as above, but measured against the completed interval, which is the next
                // boundary after ENDING.
                remainingTime = stopWatchTimer
                        .calculateRemainingTimeMillis(bannerAdUnitResult
                                .getCompletedTimeIntervalMillis());
                stopWatchTimer.start(remainingTime, false);
                break;
            case COMPLETED:
                LOGGER.debug(getAdUnit() + " - COMPLETED state set");
                // On expiry the method calls itself at once with false, so the strategy is asked
                // for its next result and no shown time is recorded again. Otherwise the completed
                // ad is displayed and the controller waits a reload interval.
                if (afterTimeLimitReached) {
                    processAdResultUpdate(false);
                } else {
                    // Dispatching new state to main thread
                    taskExecutorService.executeTaskOnMainThread(() -> {
                        if(displayStateController.isDisplaying()) {
                            bannerAdDisplayChoreographer
                                    .display(appServices, getAdUnit(), BaseBannerAdDisplayController.this);
                        }
                    });

                    stopWatchTimer.start(adDisplayStrategy.getReloadTimeIntervalMillis(), false);
                }
                break;
        }
        LOGGER.debug(getAdUnit() + " - processAdResultUpdate() - Exit");
    }

    /**
     * COMPLETED, DISPLAYED and ENDING all count as shown; only READY does not.
     */
    private boolean isAdUnitInShowingState(AdUnitResultStates lastState) {
        return lastState != AdUnitResultStates.READY;
    }

    @Override
    public void hide() {
        LOGGER.debug(getAdUnit() + " - hide");

        // HIDE, unlike PAUSE, also cleans the container and drops the show callback.
        hideInternal(ContainerDisplayStates.HIDE);
        LOGGER.debug(getAdUnit() + " - hide() - Exit");
    }

    private void hideInternal(final ContainerDisplayStates containerDisplayStates) {
        LOGGER.debug(getAdUnit() + " - hideInternal");
        taskExecutorService.ensureMainThread();

        // Completion must come before the state change below, because completeCurrentAd returns
        // early unless the banner is still displaying.
        if(bannerAdDisplayChoreographer != null
                &&bannerAdDisplayChoreographer.expireAdAfterHide()) {
            completeCurrentAd();
        }

        displayStateController.setAndGet(containerDisplayStates);
        if (bannerAdDisplayChoreographer != null) {
            bannerAdDisplayChoreographer.hide(appServices, getAdUnit());

            if(containerDisplayStates == ContainerDisplayStates.HIDE) {
                bannerAdDisplayChoreographer.clean();
            }

            // The stop is queued on the same sequential executor as the update tasks rather than
            // run directly.
            taskExecutorService.executeTaskSequentially(() ->
                    stopWatchTimer.stop()
            );
        }

        LOGGER.debug(getAdUnit() + " - hideInternal() - ForceStopCondition.isStopped - {}",
                ForceStopCondition.isStopped());
        // A pause keeps the callback, so a later resume can still report onAdShown.
        if(containerDisplayStates == ContainerDisplayStates.HIDE) {
            o7AdsShowCallback = null;
        }
        LOGGER.debug(getAdUnit() + " - hideInternal() - Exit");
    }

    @Override
    protected O7AdsShowCallback getO7AdsShowCallback() {
        return super.getO7AdsShowCallback();
    }

    @Override
    public void update(Observable observable, Object data) {
        LOGGER.debug(getAdUnit() + " - update() - Entry");
        // Any data that is not an AdObserverActions value is ignored.
        if (data instanceof AdObserverActions) {
            switch ((AdObserverActions) data) {
                case AD_UNIT_RESULT_ADDED_TO_STORAGE:
                    LOGGER.debug(getAdUnit() + " - update() - {}",
                            AdObserverActions.AD_UNIT_RESULT_ADDED_TO_STORAGE);
                    taskExecutorService.executeTaskSequentially(() -> {
                        // Checked inside the task because the display state can change while it
                        // waits in the queue.
                        if (!displayStateController.isDisplaying()) {
                            LOGGER.debug(getAdUnit() + " - update() - Banners should not be shown");
                            return;
                        }

                        processAdResultUpdate(false);
                    });
                    break;
                case CLIENT_LIFECYCLE_RESUME:
                    LOGGER.debug(getAdUnit() + " - update() - {}",
                            AdObserverActions.CLIENT_LIFECYCLE_RESUME);
                    // A resume while already displaying is ignored, so it does not start a second
                    // update on the running banner.
                    if (displayStateController.isDisplaying()) {
                        LOGGER.debug(getAdUnit() + " - update() - Banner already showing");
                        break;
                    }

                    final ContainerDisplayStates displayState =
                            displayStateController.setAndGet(ContainerDisplayStates.RESUME);
                    if (displayState != ContainerDisplayStates.DISPLAYING){
                        LOGGER.debug(getAdUnit() + " - update() - Banners should not be shown");
                        break;
                    }

                    taskExecutorService.executeTaskSequentially(() ->
                            processAdResultUpdate(false)
                    );
                    break;
                case CLIENT_LIFECYCLE_PAUSE:
                    LOGGER.debug(getAdUnit() + " - update() - {}",
                            AdObserverActions.CLIENT_LIFECYCLE_PAUSE);
                    // PAUSE hides the banner and stops the timer but keeps the container and the
                    // callback for a later resume.
                    hideInternal(ContainerDisplayStates.PAUSE);
                    break;
                default:
                    break;
            }
        }
        LOGGER.debug(getAdUnit() + " - update() - Exit");
    }

    @Override
    public void timeLimitReached(boolean startOnMainThread) {
        LOGGER.debug(getAdUnit() + " - timeLimitReached() - Entry");

        // The display check runs when the work actually executes, so an expiry that arrives after
        // a hide or pause does nothing.
        Runnable timeLimitReachedRunnable = () -> {
            if (!displayStateController.isDisplaying()) {
                LOGGER.debug(getAdUnit() + " - Banners should not be shown");
                return;
            }

            processAdResultUpdate(true);
        };
        // True queues the work on the sequential executor; false runs it inline on the calling
        // thread.
        if (startOnMainThread) {
            taskExecutorService.executeTaskSequentially(timeLimitReachedRunnable);
        } else {
            timeLimitReachedRunnable.run();
        }
        LOGGER.debug(getAdUnit() + " - timeLimitReached() - Exit");
    }

    @Override
    public void adClicked(final AdAdapter clickedAdAdapter) {
        super.adClicked(clickedAdAdapter);

        // Offline ads keep their timing; only online clicks shorten the current ad.
        if (clickedAdAdapter.isOfflineAd()) {
            return;
        }

        taskExecutorService.executeTaskSequentially(() -> {
            U adDisplayStrategy = getAdDisplayStrategy();
            if (adDisplayStrategy == null) {
                LOGGER.warn("Display strategy is null");
                return;
            }

            T bannerAdUnitResult = adDisplayStrategy.retrieveAd();
            // A click is ignored when retrieveAd() returns no result.
            if (bannerAdUnitResult == null) {
                LOGGER.debug(getAdUnit() + " - No valid ad result");
                return;
            }
            final BannerAdAdapter bannerAdAdapter = bannerAdUnitResult.getAdAdapter();
            final String providerName = bannerAdAdapter.getAdProviderId();
            final String clickedProvider = clickedAdAdapter.getAdProviderId();
            // Only a click on the provider currently in storage counts. The elapsed time jumps to
            // 97.5% of the completed interval, so the next timer expiry records nearly the whole
            // interval. For example, with completed 30000 the elapsed time becomes 29250, which is
            // ENDING when ending is 25000.
            if (providerName.equals(clickedProvider)) {
                long elapsedTime = getEndingStateTimeIntervalNearCompletedState(bannerAdAdapter);
                LOGGER.debug(getAdUnit() + " - stopwatchTimer.elapsedTime() = {}", stopWatchTimer.getElapsedTime());
                stopWatchTimer.setElapsedTime(elapsedTime);
            } else {
                LOGGER.error(String.format("Clicked adapter and storage adapter don't match " +
                                "[clicked=%s, storage=%s]", clickedProvider,
                        providerName));
            }
        });
    }

    /**
     * With a completed interval of 40000 ms this returns 39000: just short of COMPLETED, so the
     * result lands in ENDING when the ending interval is below that value.
     */
    private long getEndingStateTimeIntervalNearCompletedState(final BannerAdAdapter bannerAdAdapter) {
        final double multiplierToSkipBannerAnimation = 0.975;
        final long completedTimeIntervalMillis = bannerAdAdapter.getCompletedTimeIntervalMillis();
        return (long) (completedTimeIntervalMillis * multiplierToSkipBannerAnimation);
    }

    @Override
    protected AdUnitResultProcessor<T> getAdUnitResultProcessor() {
        return super.getAdUnitResultProcessor();
    }

    /**
     * Forces the current online ad toward its end: the elapsed time is set to 97.5% of the
     * completed interval and an expiry-style update runs at once on the calling thread, unlike
     * adClicked, which waits for the next timer expiry. Does nothing when hidden, with no strategy
     * or result, or for offline ads.
     */
    public void completeCurrentAd() {
        LOGGER.debug(getAdUnit() + " - Complete current ad");
        if(!displayStateController.isDisplaying()) {
            LOGGER.debug(getAdUnit() + " - Complete current ad ignored, banner is hidden");
            return;
        }

        U adDisplayStrategy = getAdDisplayStrategy();
        if (adDisplayStrategy == null) {
            LOGGER.warn("Display strategy null");
            return;
        }
        T bannerAdUnitResult = adDisplayStrategy.retrieveAd();

        if (bannerAdUnitResult == null) {
            LOGGER.debug(getAdUnit() + " - No valid ad result");
            return;
        } else if (bannerAdUnitResult.getAdAdapter().isOfflineAd()) {
            LOGGER.debug(getAdUnit() + " - Complete on offline ad, ignoring");
            return;
        }

        LOGGER.debug(getAdUnit() + " - Valid completed ad result: {}", bannerAdUnitResult.getState());
        final double multiplierToSkipBannerAnimation = 0.975;
        final long completedTimeIntervalMillis = bannerAdUnitResult.getCompletedTimeIntervalMillis();
        stopWatchTimer.setElapsedTime((long) (completedTimeIntervalMillis * multiplierToSkipBannerAnimation));
        processAdResultUpdate(true);
    }

    /**
     * Package-private replacement for the timer; the new timer's callback target is whatever it
     * was built with.
     */
    void setStopWatchTimer(final StopWatchTimer stopWatchTimer) {
        this.stopWatchTimer = stopWatchTimer;
    }

}
