/*
 * Base for ad selectors that store results of type T. It turns a subclass's startSelector into a
 * reported selection. startSelection records the app services, then either reports a start failure
 * and returns NO_ADAPTERS when there are no adapters, or reports a start, runs startSelector and
 * reports a finish with the result's reason. getActiveStopConditions evaluates stop conditions and
 * sends a stop event through the app services recorded by startSelection, so it relies on
 * startSelection having run first. The timeout is fixed at construction, converted from seconds.
 */
package com.ixtenix.inventory.navidad.core.selection;

import android.app.Activity;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.AdSelectorResults;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectorFinished;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectorStartFailed;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectorStarted;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectorStopped;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.selection.processors.AdSelectorProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.logging.LogMarkers;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAdSelector<T extends AdUnitResult<?>> implements
        AdSelector {

    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    protected TaskExecutorService taskExecutorService;

    /**
     * Set only through setAdStorageController and null until then; startSelection does not assign
     * it but passes its own controller argument to startSelector.
     */
    private AdStorageController<T> adStorageController;

    private final long selectorTimeoutMillis;

    /**
     * Replaced on every startSelection call and null before the first, and
     * sendAdSelectorStoppedEvent depends on it.
     */
    protected AppServices appServices;

    public BaseAdSelector(final TaskExecutorService taskExecutorService, int timeoutInSeconds) {
        this.taskExecutorService = taskExecutorService;
        // Converted once and kept final, so 30 seconds becomes 30000 milliseconds.
        this.selectorTimeoutMillis = TimeUnit.SECONDS.toMillis(timeoutInSeconds);
    }

    /**
     * Calls {@link #startSelector(Activity, List, List, AdStorageController, AppServices, SelectorControllerContext)}
     * and reports selector start, start failure and finish events.
     */
    @Override
    public AdSelectorResults startSelection(final Activity activity,
                                            NavidAdConfig.AdUnitConfig adUnitConfig,
                                            final List<AdAdapter> adAdapters,
                                            final List<StopCondition> stopConditions,
                                            final List<AdSelectorProcessor> adSelectorProcessors,
                                            final AdStorageController adStorageController,
                                            final AppServices appServices,
                                            SelectorControllerContext selectorControllerContext
    ) throws InterruptedException {
        LOGGER.debug("startSelection() - Entry");

        // Stored before the empty-adapter check so that both the failure event and later stop
        // events have the services to send through.
        this.appServices = appServices;

        // With no adapters, startSelector never runs; only a start-failed event carrying the
        // NO_ADAPTERS reason is sent, and no started or finished event follows.
        if (adAdapters.isEmpty()) {
            AdSelectorResults adSelectorResult = AdSelectorResults.NO_ADAPTERS;
            appServices.getAnalyticsService().sendAdEvent(new AdSelectorStartFailed(getAdSelectorType().getAdUnitType(), selectorControllerContext.getSelectionId(), getAdSelectorId(),
                    adSelectorResult.getReason(), getAdEventUtil()));
            LOGGER.debug("startSelection(AdSelectorResults - {}) - Exit", adSelectorResult.name());
            return adSelectorResult;
        }

        // The started event is sent before startSelector and the finished event after it returns;
        // if startSelector throws InterruptedException, no finished event is sent.
        appServices.getAnalyticsService().sendAdEvent(new AdSelectorStarted(getAdSelectorType().getAdUnitType(), selectorControllerContext.getSelectionId(), getAdSelectorId(),
                getAdEventUtil()));
        final AdSelectorResults adSelectorResult = startSelector(activity, adAdapters, stopConditions,
                adStorageController, appServices, selectorControllerContext);
        appServices.getAnalyticsService().sendAdEvent(new AdSelectorFinished(getAdSelectorType().getAdUnitType(), selectorControllerContext.getSelectionId(),
                adSelectorResult.getReason(), getAdSelectorId(), getAdEventUtil()));
        LOGGER.debug("startSelection(AdSelectorResults - {}) - Exit", adSelectorResult.name());
        return adSelectorResult;
    }

    protected AdStorageController<T> getAdStorageController() {
        return adStorageController;
    }

    protected TaskExecutorService getTaskExecutorService() {
        return taskExecutorService;
    }

    protected void setAdStorageController(
            AdStorageController<T> adStorageController) {
        this.adStorageController = adStorageController;
    }

    /**
     * List of all active stop conditions. The list contains stop conditions
     * that stopped the selection.
     *
     * @return list of active stop conditions
     */
    @Override
    public List<StopCondition> getActiveStopConditions(final SelectionContext selectionContext,
                                                       final List<StopCondition> stopConditions) {
        // Conditions that stopped with fill are inserted at the front and others are appended. So
        // if A (no fill), B (fill) and C (fill) stop in that order, the list becomes [C, B, A],
        // with the last fill condition first.
        List<StopCondition> stoppedConditions = new ArrayList<>();
        for (StopCondition condition : stopConditions) {
            if (condition.isStopped(selectionContext)) {
                LOGGER.info(LogMarkers.getFor(getAdSelectorType().getAdUnitType()), "Stop condition: {}", condition.getName().toString());
                // if a condition that causes selection to stop has fill,
                // make sure that this condition gets to the top of the list
                if (condition.isStoppedWithFill()) {
                    stoppedConditions.add(0, condition);
                } else {
                    stoppedConditions.add(condition);
                }
            }
        }
        if (!stoppedConditions.isEmpty()) {
            // Only the first condition's id is reported, so each call sends one stop event however
            // many conditions stopped.
            sendAdSelectorStoppedEvent(selectionContext, stoppedConditions.get(0).getName().getId());
            return stoppedConditions;
        }
        LOGGER.debug("No stop condition met");
        // Returns null, not an empty list, when no condition stopped, including when
        // stopConditions is empty, so callers must check for null.
        return null;
    }

    private void sendAdSelectorStoppedEvent(final SelectionContext selectionContext, String stopConditionId) {
        // The selector id sent here comes from getBeSelectorId, matching getAdSelectorId, and the
        // analytics service comes from the appServices field set in startSelection.
        appServices.getAnalyticsService().sendAdEvent(new AdSelectorStopped(getAdSelectorType().getAdUnitType(), selectionContext.getSelectionId(), stopConditionId, getAdSelectorType().getBeSelectorId(),
                getAdEventUtil()));
    }

    @Override
    public long getSelectorTimeoutMillis() {
        return selectorTimeoutMillis;
    }

    public AdEventUtil getAdEventUtil() {
        return AdEventUtil.getInstance();
    }

    @Override
    public String getAdSelectorId() {
        // Derived from the selector type on every call, so a subclass fixes its id through what
        // getAdSelectorType returns.
        return getAdSelectorType().getBeSelectorId();
    }

    /**
     * Implementation starts different selection implementation.
     *
     * @param activity                context Activity
     * @param adapters                list containing combined ad adapters from all partners
     * @param stopConditions          list of stop conditions
     * @param selectorStorageContoller ad storage controller
     * @return results of selection process
     */
    protected abstract AdSelectorResults startSelector(Activity activity,
                                                       List<AdAdapter> adapters, List<StopCondition> stopConditions,
                                                       AdStorageController selectorStorageContoller, final AppServices appServices, SelectorControllerContext selectorControllerContext) throws InterruptedException;
}
