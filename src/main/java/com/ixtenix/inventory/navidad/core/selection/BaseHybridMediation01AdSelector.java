/*
 * Runs a selection by stepping through an ordered list of processors, repeating full passes until
 * a stop condition becomes active. Each pass resets the clearing price and request index, then
 * loads the processors in order and carries the selection context from one to the next. An
 * hbLoader with an RTB adapter gets an impression extension, and other processors set the clearing
 * price. A loaded hbRenderer triggers a LOAD notification. When selection ends, every winning
 * context still in the hbLoader storage gets a MISS notification before that storage is expired
 * for the selection, and analytics events bracket the whole run in startSelection.
 */
package com.ixtenix.inventory.navidad.core.selection;

import android.app.Activity;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationReason;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.AdSelectorResults;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectorFinished;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectorStartFailed;
import com.ixtenix.inventory.navidad.core.events.types.AdSelectorStarted;
import com.ixtenix.inventory.navidad.core.selection.conditions.ForceStopCondition;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.selection.processors.AdSelectorProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseHybridMediation01AdSelector<T extends AdUnitResult<V>, V extends AdAdapter> extends BaseAdSelector<T> {

    // Mediation01 selectorLoader specific
    private final RtbSelectorUtil rtbSelectorUtil;
    private final RtbNotificationHandler notificationHandler;
    /**
     * Holds hbLoader results; it is read for the MISS notification and expired when selection
     * ends.
     */
    private final AdStorageController<T> hbLoaderAdStorage;
    /**
     * EC price sent with notifications; reset to 0.0 each pass and then overwritten by the score
     * of each processor that is not an RTB hbLoader.
     */
    private Double clearingPrice;
    /**
     * Request index handed to each processor's load within a pass; it rises only for loads that
     * did not end in the stopped state.
     */
    private int eventRequestIndex;

    @Override
    protected AdSelectorResults startSelector(Activity activity, List<AdAdapter> adapters, List<StopCondition> stopConditions, AdStorageController adStorageController, AppServices appServices, SelectorControllerContext selectorControllerContext) throws InterruptedException {
        return null;
    }

    public BaseHybridMediation01AdSelector(final AdStorageController<T> hbLoaderAdStorage, final TaskExecutorService taskExecutorService, final int adSelectorId, final RtbSelectorUtil rtbSelectorUtil, final RtbNotificationHandler notificationHandler) {
        super(taskExecutorService, adSelectorId);
        this.hbLoaderAdStorage = hbLoaderAdStorage;
        this.rtbSelectorUtil = rtbSelectorUtil;
        this.notificationHandler = notificationHandler;
    }

    @Override
    public AdSelectorResults startSelection(final Activity context, final NavidAdConfig.AdUnitConfig adUnitConfig,
                                            final List<AdAdapter> adapters, final List<StopCondition> stopConditions,
                                            final List<AdSelectorProcessor> processors, final AdStorageController adStorageController,
                                            final AppServices appServices, final SelectorControllerContext selectorControllerContext) throws InterruptedException {

        LOGGER.debug("startSelection() - Entry");
        this.appServices = appServices;

        // Only the processor list decides whether selection runs; an empty adapter list with
        // processors present still runs.
        if(processors != null && !processors.isEmpty()) {
            appServices.getAnalyticsService().sendAdEvent(new AdSelectorStarted(getAdSelectorType().getAdUnitType(), selectorControllerContext.getSelectionId(), getAdSelectorId(), getAdEventUtil()));
            AdSelectorResults adSelectorResults = processSelector(context, adapters, processors, stopConditions, adStorageController, selectorControllerContext);
            appServices.getAnalyticsService().sendAdEvent(new AdSelectorFinished(getAdSelectorType().getAdUnitType(), selectorControllerContext.getSelectionId(), adSelectorResults.getReason(), getAdSelectorId(), getAdEventUtil()));
            LOGGER.debug("startSelection(AdSelectorResults - {}) - Exit", adSelectorResults.name());
            return adSelectorResults;
        } else {
            // With no processors, NO_ADAPTERS is returned and only a start-failed event is sent;
            // processSelector does not run.
            AdSelectorResults adSelectorResults = AdSelectorResults.NO_ADAPTERS;
            appServices.getAnalyticsService().sendAdEvent(new AdSelectorStartFailed(getAdSelectorType().getAdUnitType(), selectorControllerContext.getSelectionId(), getAdSelectorId(), adSelectorResults.getReason(), getAdEventUtil()));
            LOGGER.debug("startSelection(AdSelectorResults - {}) - Exit", adSelectorResults.name());
            return adSelectorResults;
        }
    }

    protected AdSelectorResults processSelector(final Activity activity, final List<AdAdapter> adapters,
                                                final List<AdSelectorProcessor> processors, final List<StopCondition> forcedStopConditions, final AdStorageController<T> adStorageController, final SelectorControllerContext selectorControllerContext) {

        // Storage is set before the first SelectionContext is built, since the builder reads it
        // through getAdStorageController.
        setAdStorageController(adStorageController);
        LOGGER.debug("processSelector() - Entry");
        int iteration = 0;

        // Nothing but an active stop condition ends this loop, so termination depends entirely on
        // the stop conditions.
        while (true) {

            LOGGER.debug("Current selector iteration - {}", iteration);

            // A fresh context is built for each pass, numbered by iteration and given
            // getBeSelectorId as its selector id.
            final SelectionContext selectionContext = new SelectionContext.WaterfallSelectionContextBuilder(getAdStorageController())
                    .iteration(iteration).selectorControllerContext(selectorControllerContext).adSelectorId(getAdSelectorType().getBeSelectorId()).build();

            final List<StopCondition> activeStopConditions = iterateProcessors(processors, adapters, activity, selectionContext, selectorControllerContext, forcedStopConditions);

            if (activeStopConditions != null) {

                AdSelectorResults adSelectorResults;
                // Only the first active condition decides the result: fill is checked first, then
                // ForceStopCondition for an interrupt, and anything else is no fill.
                final StopCondition activeStopCondition = activeStopConditions.get(0);

                if (activeStopCondition.isStoppedWithFill()) {
                    adSelectorResults = AdSelectorResults.FINISHED_FILL;
                } else {
                    if (activeStopCondition instanceof ForceStopCondition) {
                        adSelectorResults = AdSelectorResults.FINISHED_INTERRUPTED;
                    } else {
                        adSelectorResults = AdSelectorResults.FINISHED_NO_FILL;
                    }
                }

                // Send miss RTB notifications for the stored HB loaders
                notificationHandler.invokeNotification(RtbNotificationReason.MISS, getAllHbLoadersData(), getAdSelectorId(), clearingPrice, null);
                // Expiry is skipped for selection id 0; the MISS notification above is sent either
                // way, with the last clearing price of the pass.
                if(selectorControllerContext.getSelectionId() != 0) {
                    hbLoaderAdStorage.expireAdResultForSelection(selectorControllerContext.getSelectionId(), null);
                }
                LOGGER.debug("processSelector(AdSelectorResults - {}) - Exit", adSelectorResults.name());
                return adSelectorResults;
            }
            iteration++;
        }
    }

    protected List<StopCondition> iterateProcessors(final List<AdSelectorProcessor> processors, final List<AdAdapter> adapters, final Activity context, final SelectionContext selectionContext, final SelectorControllerContext selectorControllerContext, final List<StopCondition> forcedStopConditions) {
        LOGGER.debug("iterateProcessors() - Entry");

        // Per-pass reset: each pass starts with a clearing price of 0.0 and a request index of 0.
        clearingPrice = 0.0D;
        eventRequestIndex = 0;

        SelectionContext _selectionContext = selectionContext;

        for (AdSelectorProcessor currentProcessor : processors) {

            // Checked before each processor, so a condition that is already met skips the rest of
            // the pass.
            List<StopCondition> activeStopConditions = getActiveStopConditions(_selectionContext, forcedStopConditions);
            if (activeStopConditions != null) {
                LOGGER.debug("iterateProcessors() - Exit");
                return activeStopConditions;
            }

            loadProcessor(currentProcessor, adapters, _selectionContext, selectorControllerContext, context);
            // The next processor sees the selection context left on this processor's adapter
            // request context.
            _selectionContext = currentProcessor.getAdAdapter().getRequestContext().getSelectionContext();
        }

        LOGGER.debug("iterateProcessors() - Exit");
        return getActiveStopConditions(_selectionContext, forcedStopConditions);
    }

    protected void loadProcessor(final AdSelectorProcessor adSelectorProcessor, final List<AdAdapter> adapters, final SelectionContext selectionContext,
                                 final SelectorControllerContext selectorControllerContext, final Activity activity) {

        AdSelectorProcessor.States loadingState;
        Map<String, Object> impressionExtNavid = null;

        // Only an hbLoader whose adapter is an RtbAdAdapter gets an impression extension; every
        // other processor, including an hbLoader with a non-RTB adapter, overwrites the clearing
        // price with its adapter's score.
        if(adSelectorProcessor.getType() == AdSelectorProcessor.Types.hbLoader && adSelectorProcessor.getAdAdapter() instanceof RtbAdAdapter) {
            final RtbAdAdapter rtbAdapter = (RtbAdAdapter) adSelectorProcessor.getAdAdapter();
            impressionExtNavid = rtbSelectorUtil.getRtbImpressionExtension(activity, rtbAdapter, adapters);
        } else {
            clearingPrice = adSelectorProcessor.getAdAdapter().getScore();  // EC price
        }

        loadingState = adSelectorProcessor.load(selectionContext, selectorControllerContext, activity, eventRequestIndex, impressionExtNavid);
        // For example, processors loader, renderer and waterfall, where the renderer returns
        // stopped, are loaded with indices 0, 1 and 1.
        if(loadingState != AdSelectorProcessor.States.stopped) {
            eventRequestIndex++;
        }

        // The LOAD notification names the renderer's provider id and uses the clearing price set
        // from the renderer's own score just before loading.
        if(adSelectorProcessor.getType() == AdSelectorProcessor.Types.hbRenderer && loadingState == AdSelectorProcessor.States.loaded) {
            notificationHandler.invokeNotification(RtbNotificationReason.LOAD, adSelectorProcessor.getAdAdapter().getRequestContext().getRtbContexts(), getAdSelectorId(), clearingPrice, adSelectorProcessor.getAdAdapter().getAdProviderId());
        }
    }

    /**
     * Returns null when storage returns null, and that null is passed on to the MISS notification;
     * otherwise it collects the winning contexts of stored RTB adapters and skips those without
     * one.
     */
    private List<RtbContext> getAllHbLoadersData() {
        List<T> hbLoaderResults = hbLoaderAdStorage.retrieveAdResults(null);
        if(hbLoaderResults == null) {
            return null;
        }

        List<RtbContext> rtbContexts = new ArrayList<>();
        for(T hbLoader : hbLoaderResults) {
            if(hbLoader.getAdAdapter() instanceof RtbAdAdapter) {
                RtbAdAdapter rtbAdapter = (RtbAdAdapter) hbLoader.getAdAdapter();
                if(rtbAdapter.getWinningContext() != null) {
                    rtbContexts.add(rtbAdapter.getWinningContext());
                }
            }
        }

        return rtbContexts;
    }
}
