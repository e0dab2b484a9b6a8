/*
 * Base for per-ad-unit display controllers. It finds the display strategy named in the persisted
 * config for this ad unit, asks that strategy for a stored ad unit result, and reports show
 * outcomes to the caller's show callback and to analytics. A subclass's show path calls
 * retrieveAdUnitResult, then passes invokeShow a runnable that starts the adapter. The adapter
 * reports back through the AdAdapterShowCallback methods here; each one requires the main thread
 * and forwards to o7AdsShowCallback when one is set. Failures found before showing go through
 * adShowFailed with a null adapter, posted to the main thread.
 */
package com.ixtenix.inventory.navidad.core.display;

import com.ixtenix.inventory.api.O7AdsShowCallback;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdRetrieved;
import com.ixtenix.inventory.navidad.core.events.types.AdShowFailed;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;
import com.ixtenix.inventory.navidad.logging.LogMarkers;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base display controller for an ad unit. Retrieves an ad unit result through the display strategy
 * configured for the ad unit and forwards the adapter's show callbacks to the registered show callback.
 *
 * @param <T> ad unit result type
 * @param <U> display strategy type
 */
public abstract class AdDisplayController<T extends AdUnitResult<?>, U extends BaseAdDisplayStrategy<T>> implements AdAdapterShowCallback {
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    protected static final String NO_DISPLAY_STRATEGY_ERROR = "DisplayStrategy not available";
    protected static final String SHOW_FAIL_MESSAGE_ADAPTER_NULL = "Ad adapter null";

    /**
     * Maps a display strategy config to a strategy instance. The config is re-read on every
     * getAdDisplayStrategy call, so a changed config takes effect at the next lookup.
     */
    private AdDisplayRegistry<U> adDisplayRegistry;
    /**
     * Receives each result whose state invokeShow has just changed.
     */
    private AdUnitResultProcessor<T> adUnitResultProcessor;
    /**
     * Subclasses set this when a show starts. Every forwarding method checks it for null, so with
     * no callback registered, outcomes are only logged.
     */
    protected O7AdsShowCallback o7AdsShowCallback;

    protected TaskExecutorService taskExecutorService;
    protected AppServices appServices;
    private AdEventUtil adEventUtil;

    public AdDisplayController(AdDisplayRegistry<U> adDisplayRegistry, AdUnitResultProcessor<T> adUnitResultProcessor, TaskExecutorService taskExecutorService, AppServices appServices, AdEventUtil adEventUtil) {
        this.adDisplayRegistry = adDisplayRegistry;
        this.adUnitResultProcessor = adUnitResultProcessor;
        this.taskExecutorService = taskExecutorService;
        this.appServices = appServices;
        this.adEventUtil = adEventUtil;
    }

    protected O7AdsShowCallback getO7AdsShowCallback() {
        return o7AdsShowCallback;
    }

    /**
     * Returns null in three cases: no config is persisted, no ad unit config id matches this ad
     * unit's system name ignoring case, or the matching entry has no display strategy config.
     * Otherwise the registry resolves the strategy from that config.
     */
    protected U getAdDisplayStrategy() {
        NavidAdConfig navidAdConfig = appServices.getPersistenceService().getConfig();
        if(navidAdConfig == null) {
            LOGGER.debug("getAdDisplayStrategy() - config not available");
            return null;
        }

        NavidAdConfig.AdUnitConfig adUnitConfig = null;
        // The first match wins. For example, a system name "AbC" matches a config id "abc", and
        // any later entry with the same id is ignored.
        for(NavidAdConfig.AdUnitConfig adUnitConfigIte : navidAdConfig.getAdUnits()) {
            if(adUnitConfigIte.getId().equalsIgnoreCase(getAdUnit().getSystemName()))
            {
                adUnitConfig = adUnitConfigIte;
                break;
            }
        }
        NavidAdConfig.DisplayStrategyConfig displayStrategyConfig = null;
        if(adUnitConfig != null)
            displayStrategyConfig = adUnitConfig.getDisplayStrategyConfig();

        if (displayStrategyConfig == null) {
            LOGGER.debug("getAdDisplayStrategy() - no display strategy");
            return null;
        }

        LOGGER.debug("getAdDisplayStrategy() - {}", displayStrategyConfig.getId());
        return adDisplayRegistry.getAdDisplayStrategy(displayStrategyConfig);
    }

    protected AdUnitResultProcessor<T> getAdUnitResultProcessor() {
        return adUnitResultProcessor;
    }

    /**
     * Identifies the ad unit used for the config lookup, log markers, callbacks and analytics
     * events.
     */
    protected abstract AdUnits getAdUnit();

    /**
     * This is not part of the adapter callback interface; subclasses call it themselves right
     * before asking the adapter to show.
     */
    protected void onAdWillShow(AdAdapter adAdapter) {
        taskExecutorService.ensureMainThread();

        String providerName = adAdapter.getAdProviderId();
        LOGGER.info(LogMarkers.getFor(getAdUnit()), "Ad will show: {}", providerName);
        if (o7AdsShowCallback != null) {
            o7AdsShowCallback.onAdWillShow(getAdUnit(), providerName);
        }
    }

    @Override
    public void adShown(AdAdapter adAdapter) {
        // Every adapter callback starts with this check, so adapters must deliver their callbacks
        // on the main thread.
        taskExecutorService.ensureMainThread();

        LOGGER.info(LogMarkers.getFor(getAdUnit()), "Ad shown: {}", adAdapter.getAdProviderId());;

        if (o7AdsShowCallback != null) {
            o7AdsShowCallback.onAdShown(getAdUnit(), adAdapter.getAdProviderId());
        }
    }

    @Override
    public void adShowFailed(AdAdapter adAdapter, String errorReason) {
        taskExecutorService.ensureMainThread();

        // The adapter is null for failures found before any adapter is involved, such as a missing
        // strategy or result. In that case the provider is reported as the string "null".
        String providerName = (adAdapter != null) ? adAdapter.getAdProviderId() : "null";
        LOGGER.info(LogMarkers.getFor(getAdUnit()), "Ad show failed: {} [{}]",
                providerName, errorReason);;

        if (o7AdsShowCallback != null) {
            o7AdsShowCallback.onAdShowFailed(getAdUnit(), providerName, errorReason);
        }
    }

    @Override
    public void adDismissed(AdAdapter adAdapter, boolean isVideoFullyWatched) {
        taskExecutorService.ensureMainThread();

        LOGGER.info(LogMarkers.getFor(getAdUnit()), "Ad dismissed: {}", adAdapter.getAdProviderId());;

        if (o7AdsShowCallback != null) {
            o7AdsShowCallback.onAdDismissed(getAdUnit(), adAdapter.getAdProviderId(), isVideoFullyWatched);
        }
    }

    @Override
    public void adClicked(AdAdapter adAdapter) {
        taskExecutorService.ensureMainThread();
        LOGGER.info(LogMarkers.getFor(getAdUnit()), "Ad clicked: {}", adAdapter.getAdProviderId());;

        if (o7AdsShowCallback != null) {
            o7AdsShowCallback.onAdClicked(getAdUnit(), adAdapter.getAdProviderId());
            // The offline-click notice comes in addition to, and after, onAdClicked, and is sent
            // only when a callback is registered.
            if(adAdapter.isOfflineAd())
            {
                o7AdsShowCallback.onOfflineAdClicked(getAdUnit());
            }

        }
    }

    /**
     * Calls adShowFailed directly rather than posting it, so callers must already be on the main
     * thread. The analytics event is sent after the callback.
     */
    protected void fireAdNotReady() {
        LOGGER.debug("fireAdNotReady");
        adShowFailed(null, AdAdapterShowErrors.AD_NOT_READY.getReason());
        sendAdNotReadyEvent();
    }

    protected void sendAdNotReadyEvent() {
        // Only the ad unit and the AD_NOT_READY reason carry data; every other field is left null
        // or zero.
        appServices.getAnalyticsService().sendAdEvent(new AdShowFailed(getAdUnit(), null, 0L,
                                                                       AdAdapterShowErrors.AD_NOT_READY.getReason(),
                                                                       null, 0L, 0L, adEventUtil, AdAdapterShowErrors.AD_NOT_READY.getReason()));
    }

    /**
     * Sends nothing when no display strategy resolves at this point. The event carries the request
     * context fields plus the strategy's id.
     */
    protected void sendAdRetrievedEvent(AdUnitResult<?> adUnitResult) {
        RequestContext requestContext = adUnitResult.getAdAdapter().getRequestContext();

        U adDisplayStrategy = getAdDisplayStrategy();
        if(adDisplayStrategy == null)
        {
            LOGGER.warn("Display strategy null");
            return;
        }

        // The last numeric field is the retrieved time minus the load-resolved time from the
        // request context; for example, 1500 and 1200 give 300.
        appServices.getAnalyticsService().sendAdEvent(
                new AdRetrieved(requestContext.getAdUnit(), adUnitResult.getAdAdapter().getAdProviderId(),
                        requestContext.getSelectionId(),
                        requestContext.getRequestIndex(),
                        adDisplayStrategy.getName().getId(),
                        requestContext.getAdSelectorId(),
                        requestContext.getRequestId(),
                        requestContext.getAdRetrievedTimestamp()
                                - requestContext.getAdLoadResolvedTimestamp(), adEventUtil));
    }

    /**
     * Returns null after posting a show failure when either the strategy or its stored result is
     * missing; the two cases differ only in the reason text. The retrieved event is sent only on
     * success, and only when asked for.
     */
    protected T retrieveAdUnitResult(boolean sendAdRetrievedEvent) {

        U adDisplayStrategy = getAdDisplayStrategy();
        if (adDisplayStrategy == null) {
            // Posted rather than called directly because adShowFailed asserts the main thread, and
            // this method does not itself require being on it.
            taskExecutorService.executeTaskOnMainThread(() -> adShowFailed(null, NO_DISPLAY_STRATEGY_ERROR));
            LOGGER.debug("AdDisplayStrategy null - Exit");
            return null;
        }

        // U is bound to BaseAdDisplayStrategy<T>, so retrieveAd yields the result that the storage
        // controller picks under the strategy's comparator.
        T adUnitResult = (T) adDisplayStrategy.retrieveAd();

        if (adUnitResult == null) {
            LOGGER.debug("AdResult is null");
            taskExecutorService.executeTaskOnMainThread(() -> adShowFailed(null, SHOW_FAIL_MESSAGE_ADAPTER_NULL));
            LOGGER.debug("showAd() - Exit");
            return null;
        }

        if (sendAdRetrievedEvent) {
            sendAdRetrievedEvent(adUnitResult);
        }

        return adUnitResult;
    }

    /**
     * Posts the show runnable to the main thread, then sets the result's state and hands the
     * result to the processor in the same call. Neither step depends on whether the adapter later
     * reports shown or failed.
     */
    protected void invokeShow(T adUnitResult, Runnable runnable,
                              AdUnitResultStates adUnitResultStates) {
        taskExecutorService.executeTaskOnMainThread(runnable);
        adUnitResult.setState(adUnitResultStates);
        getAdUnitResultProcessor().onUpdateAdUnitResult(adUnitResult);
    }

}
