/*
 * Runs ad selection for one ad unit type and turns the results into load callbacks and analytics
 * events. startSelection first returns at once if a selection is already running, then answers
 * straight away when storage already holds ads. Otherwise it looks up this unit's configuration
 * and submits one timed task per configured selector to the task executor. Each task reports back
 * through onComplete, onFailure or onTimeout, which clear the shared running flag and notify the
 * caller. When a force stop ended a selection, the controller registers as a lifecycle observer so
 * that a later client resume starts the selection again.
 */
package com.ixtenix.inventory.navidad.core.selection;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.inventory.api.O7AdsLoadCallback;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistry;
import com.ixtenix.inventory.navidad.core.common.AdSelectorResults;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorCallback;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorServiceContext;
import com.ixtenix.inventory.navidad.core.common.running.ComponentRunningController;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectionStartFailed;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectionStarted;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectorFinished;
import com.ixtenix.inventory.navidad.core.selection.conditions.ForceStopCondition;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.observers.AdObserverActions;
import com.ixtenix.inventory.navidad.core.storage.observers.ObserverUtil;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the completion callback for every selector task it submits, and as an observer of both
 * its storage and, after a force stop, the client lifecycle.
 */
public abstract class BaseAdSelectorController<T extends AdUnitResult<?>> implements AdSelectorController, TaskExecutorCallback<AdSelectorResults>, Observer {
    
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");
    /**
     * Held weakly so that a selection restarted on resume can find the activity, or do nothing if
     * it has been collected.
     */
    protected WeakReference<Activity> activityWeakReference;
    protected AppServices appServices;
    protected TaskExecutorService taskExecutorService;
    /**
     * Last callback given to startSelection; the resume restart reuses it, and so does
     * triggerLoadFail when no selection context is available.
     */
    protected O7AdsLoadCallback o7AdsLoadCallback;
    public static final String SELECTION_SHARED_PREFERENCE = "O7SelectionIdBase";
    /**
     * Names both the stored counter in the preference file and the selection id entry in each
     * task's context map.
     */
    public static final String SELECTION_ID_KEY = "selectionId";
    private static final String SELECTOR_ID_KEY = "selectorId";
    private static final String SELECTION_CONTEXT_ID_KEY = "controllerContext";
    private AdAdapterRegistry adAdapterRegistry;
    private AdSelectorRegistry adSelectorRegistry;
    private PropertyChangeSupport propertyChangeSupport;
    protected AdStorageController<T> adStorageController;
    protected ComponentRunningController componentRunningController;
    private O7AdsNavidadObserverManager o7AdsNavidadObserverManager;

    public BaseAdSelectorController(AdAdapterRegistry adAdapterRegistry, AdSelectorRegistry adSelectorRegistry, AdStorageController<T> adStorageController,
                                    TaskExecutorService taskExecutorService, AppServices appServices, O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
                                    ComponentRunningController componentRunningController, PropertyChangeSupport propertyChangeSupport) {
        this.adAdapterRegistry = adAdapterRegistry;
        this.adSelectorRegistry = adSelectorRegistry;
        this.adStorageController = adStorageController;
        this.taskExecutorService = taskExecutorService;
        this.appServices = appServices;
        this.o7AdsNavidadObserverManager = o7AdsNavidadObserverManager;
        this.componentRunningController = componentRunningController;
        this.propertyChangeSupport = propertyChangeSupport;
        // Makes update receive this storage's notifications as well; update ignores any argument
        // that is not an AdObserverActions value.
        ObserverUtil.addObserverToObservable(adStorageController, this);
    }

    protected abstract AdUnits getControllerAdUnitType();

    protected AdSelectorRegistry getAdSelectorRegistry() {
        return adSelectorRegistry;
    }

    protected AdAdapterRegistry getAdAdapterRegistry() {
        return adAdapterRegistry;
    }

    protected AdStorageController<T> getAdStorageController() {
        return adStorageController;
    }

    @Override
    public void startSelection(Activity activity, O7AdsLoadCallback observerCallback) {
        LOGGER.debug("startSelection() - Entry");

        // If the running flag was already set, a selection is under way and this call is dropped
        // without calling anyone back.
        if (componentRunningController.getAndSetRunning(true)) {
            LOGGER.debug("startSelection(AdSelectorResults - {}) - Exit", AdSelectorResults.NOT_FINISHED_LOADING.name());
            return;
        }

        this.o7AdsLoadCallback = observerCallback;

        setActivity(activity);

        // Every call that gets this far uses up a new persisted selection id, including calls that
        // return early below.
        SelectorControllerContext selectorControllerContext = new SelectorControllerContext
                .SelectorControllerContextBuilder(getControllerAdUnitType(), observerCallback, createSelectionId(activity)).build();


        // When ads are already stored and a callback is present, no selection runs and the loaded
        // callback is posted to the main thread; with a null callback the code carries on and
        // selects anyway.
        if (getAdStorageController().getStorageSize() > 0 && observerCallback != null) {
            LOGGER.debug("startSelection() - storage size: {}, o7AdsLoadCallback {}", getAdStorageController().getStorageSize(), observerCallback);
            taskExecutorService.executeTaskOnMainThread(() -> observerCallback.onAdLoaded(getControllerAdUnitType()));
            componentRunningController.setRunning(false);
            return;
        }

        // When no config matches, getConfig has already sent the start-failed event and cleared
        // the running flag through onFailure, so only the return is left to do here.
        NavidAdConfig.AdUnitConfig adUnitConfig = getConfig(selectorControllerContext);
        if (adUnitConfig == null) {
            LOGGER.debug("startSelection() - Exit, adUnitConfig is null");
            return;
        }

        AdSelectionStarted selectionStarted = new AdSelectionStarted(getControllerAdUnitType(), selectorControllerContext.getSelectionId());
        appServices.getAnalyticsService().sendAdEvent(selectionStarted);

        Callable<AdSelectorResults> selectorResultFuture;
        List<AdSelector> selectors = getAdSelectorRegistry().getAdSelectors(adUnitConfig, getControllerAdUnitType(), taskExecutorService);

        // Each selector runs as its own task with its own timeout, and each one reports back
        // separately through this controller's callbacks.
        for (AdSelector adSelector : selectors) {
            LOGGER.debug("Starting selection - {} ({})", adSelector.getAdSelectorType().name(), adSelector.getAdSelectorType().getBeSelectorId());
            List<AdAdapter> adAdapters = getAdAdapterRegistry().getAdAdapters(adUnitConfig, adSelector.getAdSelectorType(), taskExecutorService, propertyChangeSupport, activity);

            // Selector settings are looked up by the selector type's backend id, so a selector
            // without an entry passes null to getStopConditions.
            NavidAdConfig.AdSelectorConfig selectorConfig = (NavidAdConfig.AdSelectorConfig) adUnitConfig.getAdSelectorConfigs().get(adSelector.getAdSelectorType().getBeSelectorId());

            List<StopCondition> stopConditions = getAdSelectorRegistry().getStopConditions(selectorConfig);
            // Split processors are only built for selector types that ask for them; other
            // selectors receive null.
            List selectorProcessors = adSelector.getAdSelectorType().isSplitProcessors() ? getAdSelectorRegistry().getSelectorProcessors(selectorConfig, getControllerAdUnitType(), adAdapters, taskExecutorService) : null;

            selectorResultFuture = () -> adSelector.startSelection(activity, adUnitConfig, adAdapters, stopConditions, selectorProcessors,
                    getAdStorageController(), appServices, selectorControllerContext);

            // The callbacks get only this context back, so the selection id, selector id and
            // controller context they need all travel in this map.
            Map<String, Object> taskExecutorServiceContextMap = new HashMap<>();
            taskExecutorServiceContextMap.put(SELECTION_ID_KEY, selectorControllerContext.getSelectionId());
            taskExecutorServiceContextMap.put(SELECTOR_ID_KEY, adSelector.getAdSelectorId());
            taskExecutorServiceContextMap.put(SELECTION_CONTEXT_ID_KEY, selectorControllerContext);

            taskExecutorService.executeTask(selectorResultFuture, this, adSelector.getSelectorTimeoutMillis(), new TaskExecutorServiceContext(taskExecutorServiceContextMap));
        }

        LOGGER.debug("startSelection() - Exit");
    }

    /**
     * Takes the first ad unit whose id matches this controller's system name, ignoring case. A
     * missing persisted config and a config with no matching entry are handled the same way.
     */
    protected NavidAdConfig.AdUnitConfig getConfig(SelectorControllerContext selectorControllerContext) {
        NavidAdConfig.AdUnitConfig adUnitConfig = null;

        NavidAdConfig navidAdConfig = appServices.getPersistenceService().getConfig();
        if (navidAdConfig != null) {
            List<NavidAdConfig.AdUnitConfig> adUnitConfigList = navidAdConfig.getAdUnits();
            for (NavidAdConfig.AdUnitConfig adUnitConfigItem : adUnitConfigList) {
                if (adUnitConfigItem.getId().equalsIgnoreCase(getControllerAdUnitType().getSystemName())) {
                    adUnitConfig = adUnitConfigItem;
                    LOGGER.debug("Got correct config {}", adUnitConfigItem.getId());
                    break;
                }
            }
        }
        if (adUnitConfig != null) {
            return adUnitConfig;
        }

        LOGGER.debug("AdUnitConfig null");
        AdSelectionStartFailed adSelectionStartFailed = new AdSelectionStartFailed(getControllerAdUnitType(), selectorControllerContext.getSelectionId(), AdSelectionLoadErrors.NO_CONFIGURATION.loadError);
        appServices.getAnalyticsService().sendAdEvent(adSelectionStartFailed);
        // With a null service context, triggerLoadFail clears the running flag and calls the
        // stored o7AdsLoadCallback directly, which was set earlier in startSelection.
        onFailure(null, null);
        return null;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void update(Observable o, Object arg) {
        LOGGER.debug("update() - Entry");

        if (arg instanceof AdObserverActions) {
            switch (((AdObserverActions) arg)) {
                case CLIENT_LIFECYCLE_RESUME:
                    startSelectionInternally();
                    o7AdsNavidadObserverManager.deleteLifecycleObserver(this);
                    break;
            }
        }

        LOGGER.debug("update() - Exit");
    }

    /**
     * Fire user callback AdLoaded.
     */
    private void fireAdLoadedCallback(SelectorControllerContext selectorControllerContext) {
        LOGGER.debug("O7AdsLoadCallback.onAdLoaded() invoked");
        selectorControllerContext.dispatchAdLoaded(taskExecutorService);
    }

    /**
     * Fire user callback AdLoadFailed.
     */
    private void fireAdLoadFailedCallback(SelectorControllerContext selectorControllerContext) {
        LOGGER.debug("O7AdsLoadCallback.onAdLoadFailed() invoked");
        selectorControllerContext.dispatchAdLoadFailed(taskExecutorService);
    }

    /**
     * It executes task in sequentially. Meaning, if task is executing, add to task list to be executed at later point.
     */
    protected void startSelectionInternally() {
        LOGGER.debug("startSelectionInternally() - Invoked");
        // Queued so that a restart does not run alongside a task already executing; the activity
        // is read when the task runs, not when it is queued.
        taskExecutorService.executeTaskSequentially(() -> {
            Activity activity = activityWeakReference != null ? activityWeakReference.get() : null;
            if (activity != null) {
                startSelection(activity, o7AdsLoadCallback);
            }

        });
    }

    @Override
    public void onComplete(AdSelectorResults result, TaskExecutorServiceContext serviceContext) {
        LOGGER.debug("onComplete(AdSelectorResponses - {}) - Invoked, AdUnit - {}", result.toString(), getControllerAdUnitType().name());

        // A force stop arms the resume restart; registration is posted to the main thread rather
        // than done on the callback's thread.
        boolean forceStopConditionIsStopped = ForceStopCondition.isStopped();

        LOGGER.debug("onComplete() - ForceStopCondition.isStopped() - {}", forceStopConditionIsStopped);

        if (forceStopConditionIsStopped) {
            taskExecutorService.executeTaskOnMainThread(() -> o7AdsNavidadObserverManager.addLifecycleObserver(BaseAdSelectorController.this));
        }

        // Cleared before the callbacks fire, so a new startSelection made from inside a callback
        // is not rejected.
        componentRunningController.setRunning(false);

        // Always present for tasks submitted by startSelection, which puts the controller context
        // into every map.
        SelectorControllerContext serviceControllerContext = (SelectorControllerContext) serviceContext.getMapField(SELECTION_CONTEXT_ID_KEY);

        // An interrupted selection calls neither callback, while every result other than a fill,
        // such as FINISHED_FAIL, reports a load failure.
        switch (result) {
            case FINISHED_FILL:
                fireAdLoadedCallback(serviceControllerContext);
                break;
            case FINISHED_INTERRUPTED:
                LOGGER.warn("onComplete() - Finished by outside interruption (app background etc).");
                break;
            default:
                fireAdLoadFailedCallback(serviceControllerContext);
        }

        serviceControllerContext.endSelection();
    }

    @Override
    public void onFailure(Throwable error, TaskExecutorServiceContext serviceContext) {
        LOGGER.debug("onFailure() - Invoked {}", error);
        triggerLoadFail(serviceContext, AdSelectorResults.FINISHED_FAIL);
    }

    @Override
    public void onTimeout(TaskExecutorServiceContext serviceContext) {
        LOGGER.debug("onTimeout() - Invoked");
        triggerLoadFail(serviceContext, AdSelectorResults.FINISHED_TIMEOUT);
    }

    /**
     * Shared by task failure and timeout, and by getConfig through a null context. The analytics
     * event is sent only when the context carries ids of the expected types.
     */
    private void triggerLoadFail(TaskExecutorServiceContext serviceContext, AdSelectorResults selectorResults) {
        LOGGER.debug("triggerLoadFail() - Invoked");

        componentRunningController.setRunning(false);

        SelectorControllerContext serviceControllerContext = null;

        if (serviceContext != null) {
            serviceControllerContext = (SelectorControllerContext) serviceContext.getMapField(SELECTION_CONTEXT_ID_KEY);

            Object selectionIdObj = serviceContext.getMapField(SELECTION_ID_KEY);
            Object selectorIdObj = serviceContext.getMapField(SELECTOR_ID_KEY);

            // The selection id was stored as an autoboxed long, so it appears here as Long; both
            // checks also skip the event when an entry is absent.
            if (selectionIdObj instanceof Long && selectorIdObj instanceof String) {
                Long selectionId = (Long) selectionIdObj;
                String selectorId = (String) selectorIdObj;

                AdSelectorFinished adSelectorFinished = new AdSelectorFinished(getControllerAdUnitType(), selectionId, selectorResults.getReason(), selectorId, AdEventUtil.getInstance());
                appServices.getAnalyticsService().sendAdEvent(adSelectorFinished);
            }
        }


        // A selection context dispatches through the executor and ends the selection; with no
        // context, the stored callback is called on the current thread.
        if (serviceControllerContext != null) {
            serviceControllerContext.dispatchAdLoadFailed(taskExecutorService);
            serviceControllerContext.endSelection();
        } else if (o7AdsLoadCallback != null) {
            o7AdsLoadCallback.onAdLoadFailed(getControllerAdUnitType());
        }
    }

    /**
     * Ids combine a per-type prefix with a per-device counter. For ordinal 1 and a stored 41, the
     * counter becomes 42 and the result is 200,000,042.
     */
    public long createSelectionId(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(SELECTION_SHARED_PREFERENCE, Context.MODE_PRIVATE);

        int typeMultiplier = (int) (100_000_000 * (getControllerAdUnitType().ordinal() + 1)); // the ad unit type occupies the digits from 10^8 up

        long storedSelectionId = preferences.getLong(SELECTION_ID_KEY, 0);

        if (storedSelectionId == 0) {
            // Nothing stored yet: start from a random value below 10^7
            storedSelectionId = new Random().nextInt((int) (10_000_000));
        }

        // The incremented value is written back at once, so the next call continues from here,
        // even for a different ad unit type, because all types share one counter.
        long selectionId = storedSelectionId + 1;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(SELECTION_ID_KEY, selectionId);
        editor.apply();

        return typeMultiplier + selectionId;
    }

}
