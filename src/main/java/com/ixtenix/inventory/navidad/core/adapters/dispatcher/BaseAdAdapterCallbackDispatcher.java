/*
 * Turns ad adapter lifecycle signals into analytics events and, for load and show, forwards them
 * to registered callbacks. Adapters report load, show, click, dismiss, completion, preload and
 * header-bidding loader outcomes through the dispatch and track methods. Each method reads the
 * adapter's RequestContext, builds one event with durations taken as differences between its
 * timestamps, and sends it through the analytics service from AppServices. Per-event boolean flags
 * make most events fire at most once until resetDispatcher or cleanup clears them. A reentrant
 * lock serialises use of the two load callbacks against cleanup; the show callback is read without
 * it.
 */
package com.ixtenix.inventory.navidad.core.adapters.dispatcher;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterLoadCallback;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterProcessorLoadCallback;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.BaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.events.types.AdClicked;
import com.ixtenix.inventory.navidad.core.events.types.AdCompleted;
import com.ixtenix.inventory.navidad.core.events.types.AdDismissed;
import com.ixtenix.inventory.navidad.core.events.types.AdLoadFailed;
import com.ixtenix.inventory.navidad.core.events.types.AdLoaded;
import com.ixtenix.inventory.navidad.core.events.types.AdPreloadFailed;
import com.ixtenix.inventory.navidad.core.events.types.AdPreloadRequestFiltered;
import com.ixtenix.inventory.navidad.core.events.types.AdPreloadRequested;
import com.ixtenix.inventory.navidad.core.events.types.AdPreloaded;
import com.ixtenix.inventory.navidad.core.events.types.AdRequestFiltered;
import com.ixtenix.inventory.navidad.core.events.types.AdRequested;
import com.ixtenix.inventory.navidad.core.events.types.AdShowFailed;
import com.ixtenix.inventory.navidad.core.events.types.AdShown;
import com.ixtenix.inventory.navidad.core.events.types.AdShownCallback;
import com.ixtenix.inventory.navidad.core.events.types.HbLoaderAdLoadFailed;
import com.ixtenix.inventory.navidad.core.events.types.HbLoaderAdLoadRequestFiltered;
import com.ixtenix.inventory.navidad.core.events.types.HbLoaderAdLoadRequested;
import com.ixtenix.inventory.navidad.core.events.types.HbLoaderAdLoaded;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Allow derivation based customisation of callbacks. Avoid multiple calls to same callbacks.
 */
public class BaseAdAdapterCallbackDispatcher implements AdAdapterCallbackDispatcher {

    /**
     * One shared logger name for all dispatcher output; every dispatch logs the provider id at
     * debug level before its own checks.
     */
    private static final Logger log = LoggerFactory.getLogger("navidad");
    /**
     * Held while the load callback or the processor load callback is read and invoked, and while
     * cleanup clears them, so a load result being dispatched completes before either callback can
     * be nulled. Because it is reentrant, a callback that calls back into this dispatcher on the
     * same thread does not block.
     */
    private Lock adAdapterLoadCallbackLock = new ReentrantLock();

    /**
     * Receives adLoaded and adLoadFailed from dispatchAdLoaded and the private
     * dispatchAdLoadFailed; when null those methods send no event and only log.
     */
    private AdAdapterLoadCallback adAdapterLoadCallback;
    /**
     * Receives shown, show-failed, clicked and dismissed notifications; when null the matching
     * dispatch methods also skip their analytics event.
     */
    private AdAdapterShowCallback adAdapterShowCallback;
    /**
     * Target of invokeAdLoaded and invokeAdLoadFailed, which pass results on without analytics or
     * deduplication.
     */
    private AdAdapterProcessorLoadCallback adAdapterProcessorLoadCallback;
    /**
     * Source of the analytics service every event is sent through; set once in the constructor.
     */
    private AppServices appServices;

    //event state
    private boolean adAlreadyLoaded;
    /**
     * Each flag below marks that its event has already been handled; the matching method sets it
     * on first use and returns early afterwards. adAlreadyLoaded and adAlreadyLoadFailed are
     * shared between the dispatch, track and header-bidding loader variants, so whichever of them
     * runs first consumes the slot.
     */
    private boolean adAlreadyLoadFailed;
    /**
     * resetDispatcher does not clear this flag, so after a reset the shown-for-callback event is
     * still suppressed until a new dispatcher is created.
     */
    private boolean adAlreadyShownForCallback;
    private boolean adAlreadyShown;
    private boolean adAlreadyShowFailed;
    private boolean adAlreadyClicked;
    /**
     * Records that an offline ad's click event was sent. resetDispatcher leaves it set, so for
     * offline ads the click event goes out at most once over this dispatcher's life, while the
     * click callback still fires on every click.
     */
    private boolean offlineBannerAlreadyClicked;
    private boolean adAlreadyDismissed;
    private boolean adAlreadyCompleted;
    private boolean adAlreadyPreloadRequested;
    private boolean adAlreadyPreloadRequestFiltered;
    private boolean adAlreadyPreloaded;
    private boolean adAlreadyPreloadFailed;

    /**
     * Starts with all resettable flags false so the first event of every kind is sent.
     */
    public BaseAdAdapterCallbackDispatcher(AppServices appServices) {
        this.appServices = appServices;
        resetDispatcher();
    }

    /**
     * Clears the deduplication flags so the next occurrence of each event is reported again;
     * cleanup calls it under the load lock. It does not touch the callbacks,
     * adAlreadyShownForCallback or offlineBannerAlreadyClicked.
     */
    public void resetDispatcher() {
        adAlreadyClicked = false;
        adAlreadyLoaded = false;
        adAlreadyLoadFailed = false;
        adAlreadyShown = false;
        adAlreadyShowFailed = false;
        adAlreadyDismissed = false;
        adAlreadyCompleted = false;
        adAlreadyPreloadRequested = false;
        adAlreadyPreloadRequestFiltered = false;
        adAlreadyPreloaded = false;
        adAlreadyPreloadFailed = false;
    }

    @Override
    public boolean isAdLoaded() {
        return adAlreadyLoaded;
    }

    /**
     * Sends an AdRequested event on every call, with no deduplication and no callback. The
     * preloaded value comes from the request context, and the selector type and start time are
     * left null, unlike trackAdRequested which takes them from its caller.
     */
    @Override
    public void dispatchAdRequested(BaseAdAdapter adAdapter) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        RequestContext requestContext = adAdapter.getRequestContext();
        Long timestamp = requestContext.getAdRequestedTimestamp();

        AdRequested event =
            new AdRequested(
                requestContext.getAdUnit(),
                adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                requestContext.isPreloaded(),
                null,
                null,
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(event);
    }

    /**
     * Reports a filtered request as a load failure of kind FILTERED with an empty message.
     */
    @Override
    public void dispatchAdRequestFiltered(BaseAdAdapter adAdapter, AdapterFilter filter) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);
        AdRequestError requestError = new AdRequestError(AdAdapterLoadErrors.FILTERED, "");
        // Goes straight to the private overload, so the adAlreadyLoadFailed guard is neither
        // checked nor set; any number of filtered requests can be reported, and a later real
        // failure is still dispatched.
        dispatchAdLoadFailed(adAdapter, requestError, filter);
    }

    /**
     * Sends AdLoaded and notifies the load callback once per reset cycle.
     */
    @Override
    public void dispatchAdLoaded(BaseAdAdapter adAdapter) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // Runs before the duplicate check so every call, duplicates included, reaches the
        // adapter's verification with the loaded position passed as true and the other flags as
        // they currently stand.
        adAdapter.testSdkVerification(true, adAlreadyShown,
            adAlreadyShownForCallback, adAlreadyClicked, adAlreadyDismissed);

        if (adAlreadyLoaded) {
            log.debug("Ad already loaded, ignore others.");
            return;
        }

        // Set before the callback null check, so a load that arrives while no callback is
        // registered still consumes the slot and a later duplicate is ignored even after a
        // callback is set.
        adAlreadyLoaded = true;

        // The callback is read and invoked under the lock, so cleanup cannot null it between the
        // null check and the call.
        adAdapterLoadCallbackLock.lock();

        try {
            if (adAdapterLoadCallback != null) {
                RequestContext requestContext = adAdapter.getRequestContext();
                Long timestamp = requestContext.getAdLoadResolvedTimestamp();

                // The load duration is resolved minus requested timestamp, for example 1350 − 1000
                // = 350. Both timestamps must be set on the context, since subtracting unboxes the
                // Long values and a null one throws NullPointerException.
                AdLoaded event =
                    new AdLoaded(
                        requestContext.getAdUnit(),
                        adAdapterString ,
                        requestContext.getSelectionId(),
                        requestContext.getRequestIndex(),
                        requestContext.getAdSelectorId(),
                        requestContext.getRequestId(),
                        timestamp - requestContext.getAdRequestedTimestamp(),
                        null,
                        getAdEventUtil()
                    );

                appServices.getAnalyticsService().sendAdEvent(event);

                // Analytics is sent before the callback runs, so the event goes out even if the
                // callback throws.
                adAdapterLoadCallback.adLoaded(adAdapter);
            } else {
                log.debug("adAdapterLoadCallback = null");
            }
        } finally {
            adAdapterLoadCallbackLock.unlock();
        }
    }

    /**
     * Public entry for real load failures; only the first per reset cycle is dispatched.
     */
    @Override
    public void dispatchAdLoadFailed(BaseAdAdapter adAdapter, AdRequestError adRequestError) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // The same flag is set by trackAdLoadFailed and trackHbLoaderAdLoadFailed, so a failure
        // already tracked there suppresses this one.
        if (adAlreadyLoadFailed) {
            log.debug("Ad already load failed, ignore others.");
            return;
        }

        adAlreadyLoadFailed = true;
        dispatchAdLoadFailed(adAdapter, adRequestError, null);
    }

    /**
     * Shared body for filtered and failed loads: it picks an analytics event by error kind, then
     * tells the load callback unless the error is a timeout. With no callback registered, nothing
     * is sent at all.
     */
    private void dispatchAdLoadFailed(BaseAdAdapter adAdapter, AdRequestError adRequestError, AdapterFilter filter) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // Held for the whole method so the callback seen by the null check is the one invoked.
        adAdapterLoadCallbackLock.lock();
        try {
            if (adAdapterLoadCallback != null) {
                RequestContext requestContext = adAdapter.getRequestContext();

                // FILTERED produces AdRequestFiltered with the filter's reason; every other error
                // kind produces AdLoadFailed with the error's reason and message. The FILTERED
                // branch reads the filter, so it relies on a filter being passed, as
                // dispatchAdRequestFiltered does.
                switch (adRequestError.getAdAdapterLoadError()) {
                    case FILTERED:
                        // A repeated no-connection filter within the same selection is not
                        // reported, and the first one marks the context. An offline ad filtered
                        // because it is already in storage is also not reported. Both cases break
                        // out of the switch, so the callback below is still told about the
                        // failure.
                        if(isAlreadyNoConnectionFiltered(filter.getFilterReason(), requestContext, adAdapter)) break;
                        else if (adAdapter.isOfflineAd() && "already-in-storage".equals(filter.getFilterReason())) {
                            log.debug("Not firing filtered event for [{}] for offline ads", "already-in-storage");
                            break;
                        }
                        // The request context was captured before isAlreadyNoConnectionFiltered
                        // may have installed a rebuilt one on the adapter; the event fields used
                        // here come from the captured context.
                        AdRequestFiltered filteredAdEvent =
                            new AdRequestFiltered(
                                requestContext.getAdUnit(),
                                adAdapterString,
                                requestContext.getSelectionId(),
                                requestContext.getRequestIndex(),
                                filter.getFilterReason(),
                                requestContext.getAdSelectorId(),
                                requestContext.getRequestId(),
                                getAdEventUtil()
                            );
                        appServices.getAnalyticsService().sendAdEvent(filteredAdEvent);
                        break;
                    // For example, a TIMEOUT error reaches this branch, so analytics records the
                    // failure with a duration of resolved minus requested timestamp, even though
                    // the callback below is skipped.
                    default:
                        AdLoadFailed adEvent =
                            new AdLoadFailed(
                                requestContext.getAdUnit(),
                                adAdapterString,
                                requestContext.getSelectionId(),
                                requestContext.getRequestIndex(),
                                adRequestError.getAdAdapterLoadError().getReason(),
                                requestContext.getAdSelectorId(),
                                requestContext.getRequestId(),
                                requestContext.getAdLoadResolvedTimestamp() - requestContext.getAdRequestedTimestamp(),
                                null,
                                getAdEventUtil(),
                                adRequestError.getErrorMessage()
                            );

                        appServices.getAnalyticsService().sendAdEvent(adEvent);
                        break;
                }

                // For TIMEOUT only the analytics event is sent; every other kind, FILTERED
                // included, is passed to the callback as the load error value.
                if (adRequestError.getAdAdapterLoadError() != AdAdapterLoadErrors.TIMEOUT) {
                    // load failure is not passed on to the callback for timeouts
                    adAdapterLoadCallback.adLoadFailed(adAdapter,
                        adRequestError.getAdAdapterLoadError());
                }
            } else {
                log.debug("adAdapterLoadCallback = null");
            }
        } finally {
            adAdapterLoadCallbackLock.unlock();
        }
    }

    /**
     * Sends AdShown and notifies the show callback once per reset cycle; unlike the load path, no
     * lock is taken here.
     */
    @Override
    public void dispatchAdShown(BaseAdAdapter adAdapter) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // Runs before the duplicate guard, with the shown position passed as true and the other
        // positions taken from the current flags.
        adAdapter.testSdkVerification(adAlreadyLoaded, true,
            adAlreadyShownForCallback, adAlreadyClicked, adAlreadyDismissed);

        if (adAlreadyShown) {
            log.debug("Ad already shown, ignore others.");
            return;
        }

        // Set before the callback check, so a show reported with no callback registered is not
        // reported again later.
        adAlreadyShown = true;

        if (adAdapterShowCallback != null) {
            RequestContext requestContext = adAdapter.getRequestContext();
            Long timestamp = requestContext.getAdShowResolvedTimestamp();

            // Time to show is measured from load resolution, for example show resolved at 5200 and
            // load resolved at 5000 gives 200. Both timestamps must be non-null for the unboxed
            // subtraction.
            AdShown adEvent =
                new AdShown(
                    requestContext.getAdUnit(),
                    adAdapterString,
                    requestContext.getSelectionId(),
                    requestContext.getRequestIndex(),
                    requestContext.getAdSelectorId(),
                    requestContext.getRequestId(),
                    timestamp - requestContext.getAdLoadResolvedTimestamp(),
                    getAdEventUtil()
                );

            appServices.getAnalyticsService().sendAdEvent(adEvent);

            adAdapterShowCallback.adShown(adAdapter);
        } else {
            log.debug("adAdapterShowCallback = null");
        }
    }

    /**
     * Records the shown-for-callback moment in analytics only; no callback method is called. The
     * event is still skipped when no show callback is registered.
     */
    @Override
    public void dispatchAdShownForCallback(BaseAdAdapter adAdapter) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // The third position is passed as true here, marking this as the shown-for-callback signal
        // for verification.
        adAdapter.testSdkVerification(adAlreadyLoaded, adAlreadyShown,
            true, adAlreadyClicked, adAlreadyDismissed);

        if (adAlreadyShownForCallback) {
            log.debug("Ad already shown for callback, ignore others.");
            return;
        }

        adAlreadyShownForCallback = true;

        if (adAdapterShowCallback != null) {
            RequestContext requestContext = adAdapter.getRequestContext();
            Long timestamp = requestContext.getAdShowResolvedTimestamp();

            AdShownCallback adEvent =
                new AdShownCallback(
                    requestContext.getAdUnit(),
                    adAdapterString,
                    requestContext.getSelectionId(),
                    requestContext.getRequestIndex(),
                    requestContext.getAdSelectorId(),
                    requestContext.getRequestId(),
                    timestamp - requestContext.getAdLoadResolvedTimestamp(),
                    getAdEventUtil()
                );

            appServices.getAnalyticsService().sendAdEvent(adEvent);
        } else {
            log.debug("adAdapterShowCallback = null");
        }
    }

    /**
     * Sends AdShowFailed and tells the show callback the error's reason, once per reset cycle. No
     * SDK verification is run on this path.
     */
    @Override
    public void dispatchAdShowFailed(BaseAdAdapter adAdapter, AdShowError adShowError) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // Guards only repeated show failures; a failure after a successful show is still
        // dispatched, since the flags are independent.
        if (adAlreadyShowFailed) {
            log.debug("Ad already show failed, ignore others.");
            return;
        }

        adAlreadyShowFailed = true;

        // The duration is show-resolved minus load-resolved timestamp, the same measure AdShown
        // uses.
        if (adAdapterShowCallback != null) {
            RequestContext requestContext = adAdapter.getRequestContext();
            Long timestamp = requestContext.getAdShowResolvedTimestamp();

            AdShowFailed adEvent =
                new AdShowFailed(
                    requestContext.getAdUnit(),
                    adAdapterString,
                    requestContext.getSelectionId(),
                    adShowError.getAdAdapterShowErrors().getReason(),
                    requestContext.getAdSelectorId(),
                    requestContext.getRequestId(),
                    timestamp - requestContext.getAdLoadResolvedTimestamp(),
                    getAdEventUtil(),
                    adShowError.getErrorMessage()
                );

            appServices.getAnalyticsService().sendAdEvent(adEvent);
            // The callback receives the reason from the error, not the error object, so the
            // message is only in the analytics event.
            adAdapterShowCallback.adShowFailed(adAdapter, adShowError.getAdAdapterShowErrors().getReason());
        } else {
            log.debug("adAdapterShowCallback = null");
        }
    }

    /**
     * Clicks can repeat: the callback fires on each allowed click, while the analytics event is
     * limited to the first.
     */
    @Override
    public void dispatchAdClicked(BaseAdAdapter adAdapter) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // Runs before the guard, so verification sees the clicked position as true even for
        // ignored repeat clicks.
        adAdapter.testSdkVerification(adAlreadyLoaded, adAlreadyShown,
            adAlreadyShownForCallback, true, adAlreadyDismissed);

        // For regular ads a second click returns here without calling the callback. Offline ads
        // never stop here, so every click of theirs reaches the callback.
        if (adAlreadyClicked && !adAdapter.isOfflineAd()) {
            log.debug("Ad already clicked, ignore others.");
            return;
        }

        if (adAdapterShowCallback != null) {
            RequestContext requestContext = adAdapter.getRequestContext();

            // Click latency is clicked minus show-resolved timestamp, for example 9000 − 5200 =
            // 3800.
            Long timestamp = requestContext.getAdClickedTimestamp();

            //Send the click event only for the first click; for offline ads only once
            if((!adAlreadyClicked && !adAdapter.isOfflineAd()) || (!adAlreadyClicked && !offlineBannerAlreadyClicked)) {
                // Reached only when adAlreadyClicked is false and, for offline ads, when no
                // offline click has been sent. For a regular ad the first click sends and later
                // ones returned above. For an offline ad the first click sends and sets
                // offlineBannerAlreadyClicked, and every later click, even after a reset, only
                // calls the callback.
                AdClicked adEvent =
                    new AdClicked(
                        requestContext.getAdUnit(),
                        adAdapterString,
                        requestContext.getSelectionId(),
                        requestContext.getRequestIndex(),
                        requestContext.getAdSelectorId(),
                        requestContext.getRequestId(),
                        timestamp - requestContext.getAdShowResolvedTimestamp(),
                        getAdEventUtil()
                    );

                appServices.getAnalyticsService().sendAdEvent(adEvent);
                if (adAdapter.isOfflineAd())
                    offlineBannerAlreadyClicked = true;
            }

            // Called on every click that passes the first guard, whether or not the analytics
            // event was sent.
            adAdapterShowCallback.adClicked(adAdapter);
        } else {
            log.debug("adAdapterShowCallback = null");
        }
        // Set even when no show callback is registered, so a click without a callback still counts
        // as the first click.
        adAlreadyClicked = true;
    }

    /**
     * Sends AdCompleted once per reset cycle. No callback is involved, so it fires even when none
     * is registered.
     */
    @Override
    public void dispatchAdCompleted(BaseAdAdapter adAdapter) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        if (adAlreadyCompleted) {
            log.debug("Ad already completed, ignore others.");
            return;
        }
        adAlreadyCompleted = true;

        RequestContext requestContext = adAdapter.getRequestContext();
        // The completion duration is rewarded minus show-resolved timestamp, for example 35200 −
        // 5200 = 30000.
        Long timestamp = requestContext.getAdRewardedTimestamp();

        AdCompleted adEvent =
            new AdCompleted(
                requestContext.getAdUnit(),
                adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                timestamp - requestContext.getAdShowResolvedTimestamp(),
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Sends AdPreloadRequested once per reset cycle, using the context passed in rather than the
     * adapter's own.
     */
    @Override
    public void dispatchAdPreloadRequested(BaseAdAdapter baseAdAdapter, RequestContext requestContext) {
        String adAdapterString = baseAdAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // A null context returns before the flag is set, so a later call with a context is still
        // reported.
        if (requestContext == null) {
            return;
        }

        if (adAlreadyPreloadRequested) {
            log.debug("Preload already requested, ignore others.");
            return;
        }

        adAlreadyPreloadRequested = true;

        AdPreloadRequested adEvent =
            new AdPreloadRequested(
                requestContext.getAdUnit(),
                    adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getAdSelectorId(),
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Sends AdPreloadRequestFiltered with the given reason once per reset cycle, unless the reason
     * is a repeated no-connection filter.
     */
    @Override
    public void dispatchAdPreloadRequestFiltered(BaseAdAdapter baseAdAdapter, String filterReason, RequestContext requestContext) {
        String adAdapterString = baseAdAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        if (requestContext == null) {
            return;
        }

        if (adAlreadyPreloadRequestFiltered) {
            log.debug("Preload already Filtered, ignore others.");
            return;
        }

        // Set before the no-connection check, so a suppressed no-connection filter still uses up
        // this cycle's one filtered-preload event.
        adAlreadyPreloadRequestFiltered = true;

        // The check installs a rebuilt request context on the adapter, not on the context passed
        // in here.
        if(isAlreadyNoConnectionFiltered(filterReason, requestContext, baseAdAdapter)) return;

        AdPreloadRequestFiltered adEvent =
            new AdPreloadRequestFiltered(
                requestContext.getAdUnit(),
                    adAdapterString,
                requestContext.getSelectionId(),
                filterReason,
                requestContext.getAdSelectorId(),
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Sends AdPreloaded with the caller's extra properties attached, once per reset cycle.
     */
    @Override
    public void dispatchAdPreloaded(BaseAdAdapter baseAdAdapter, Map<String, String> eventProperties, RequestContext requestContext) {
        String adAdapterString = baseAdAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // Like the other preload methods, this one returns on a null context before the event is
        // built.
        if (requestContext == null) {
            return;
        }

        if (adAlreadyPreloaded) {
            log.debug("Ad already preloaded, ignore others.");
            return;
        }

        adAlreadyPreloaded = true;

        AdPreloaded adEvent =
            new AdPreloaded(
                requestContext.getAdUnit(),
                    adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getAdSelectorId(),
                eventProperties,
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Sends AdPreloadFailed with the error's reason once per reset cycle. Unlike load failures it
     * carries no duration or message and notifies no callback.
     */
    @Override
    public void dispatchAdPreloadFailed(BaseAdAdapter baseAdAdapter, AdRequestError adRequestError, RequestContext requestContext) {
        String adAdapterString = baseAdAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        if (requestContext == null) {
            return;
        }

        if (adAlreadyPreloadFailed) {
            log.debug("Ad already preload failed, ignore others.");
            return;
        }

        adAlreadyPreloadFailed = true;

        AdPreloadFailed adEvent =
            new AdPreloadFailed(
                requestContext.getAdUnit(),
                    adAdapterString,
                requestContext.getSelectionId(),
                adRequestError.getAdAdapterLoadError().getReason(),
                requestContext.getAdSelectorId(),
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Sends AdDismissed once per reset cycle and always tells the show callback, with a null
     * reward treated as not rewarded.
     */
    @Override
    public void dispatchAdDismissed(BaseAdAdapter adAdapter, Boolean rewarded) {
        String adAdapterString = adAdapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        // Runs before the duplicate guard, with the dismissed position passed as true.
        adAdapter.testSdkVerification(adAlreadyLoaded, adAlreadyShown,
            adAlreadyShownForCallback, adAlreadyClicked, true);

        if (adAlreadyDismissed) {
            log.debug("Ad already dismissed, ignore others.");
            return;
        }

        adAlreadyDismissed = true;

        // With no show callback, neither the analytics event nor the callback runs, though the
        // flag above is already set.
        if (adAdapterShowCallback != null) {
            RequestContext requestContext = adAdapter.getRequestContext();
            Long timestamp = requestContext.getAdEndedTimestamp();

            //Don't send dismissed event on Banner and Mrec
            if(!requestContext.getAdUnit().getType().equals(AdTypes.BANNER) && !requestContext.getAdUnit().getType().equals(AdTypes.MREC)) {
                // Only reached when the ad unit type is neither BANNER nor MREC; for those two
                // types the callback below still receives adDismissed. The duration is ended minus
                // show-resolved timestamp.
                AdDismissed adEvent =
                    new AdDismissed(
                        requestContext.getAdUnit(),
                        adAdapterString,
                        requestContext.getSelectionId(),
                        requestContext.getRequestIndex(),
                        requestContext.getAdSelectorId(),
                        requestContext.getRequestId(),
                        timestamp - requestContext.getAdShowResolvedTimestamp(),
                        getAdEventUtil(),
                        rewarded
                    );

                appServices.getAnalyticsService().sendAdEvent(adEvent);
            }

            // The event above receives the Boolean as given, null included, while the callback
            // gets a primitive: null becomes false.
            boolean isRewarded = rewarded == null ? false : rewarded;
            adAdapterShowCallback.adDismissed(adAdapter, isRewarded);
        } else {
            log.debug("adAdapterShowCallback = null");
        }
    }

    /**
     * Lets only the first no-connection filter of a selection be reported. It returns true when
     * the selection context is already marked. For the first no-connection filter it returns false
     * and installs on the adapter a rebuilt request context whose selection context carries the
     * mark. Any other reason returns false with no change.
     */
    private boolean isAlreadyNoConnectionFiltered(String filterReason, RequestContext requestContext, AdAdapter adAdapter) {
        if("no-connection".equals(filterReason)) {
            SelectionContext contextToUse= requestContext.getSelectionContext();
            // The mark lives on the SelectionContext, so whether a later call sees it depends on
            // that call's adapter holding a context built from the marked one.
            if(contextToUse.isAlreadyNoConnectionFilteredAdapter()) {
                log.debug("Not firing filtered event for [{}] for other than first provider", "no-connection");
                return true;
            }
            // The existing contexts are not changed in place; builders copy them with the flag
            // set, and the copy replaces the adapter's request context.
            contextToUse = new SelectionContext.WaterfallSelectionContextBuilder(contextToUse).isAlreadyNoConnectionFilteredAdapter(true).build();
            adAdapter.setRequestContext(new RequestContext.RequestContextBuilder(requestContext).selectionContext(contextToUse).build());
        }
        return false;
    }

    /**
     * Drops all three callbacks and resets the event flags, so later dispatches only log.
     */
    @Override
    public void cleanup() {
        log.debug("cleanup()");

        // The load callbacks and the flags are cleared under the lock so an in-progress load
        // dispatch finishes first.
        adAdapterLoadCallbackLock.lock();
        try {
            adAdapterLoadCallback = null;
            adAdapterProcessorLoadCallback = null;
            resetDispatcher();
        } finally {
            adAdapterLoadCallbackLock.unlock();
        }
        // Cleared after the lock is released, since the show path never takes the lock.
        adAdapterShowCallback = null;
    }

    /**
     * Plain assignment without the lock; concurrent dispatches rely on the lock only for reading
     * and invoking.
     */
    @Override
    public void setAdAdapterLoadCallback(AdAdapterLoadCallback adAdapterLoadCallback) {
        this.adAdapterLoadCallback = adAdapterLoadCallback;
    }

    @Override
    public void setAdAdapterShowCallback(AdAdapterShowCallback adAdapterShowCallback) {
        this.adAdapterShowCallback = adAdapterShowCallback;
    }

    @Override
    public void setAdAdapterProcessorLoadCallback(AdAdapterProcessorLoadCallback adAdapterProcessorLoadCallback) {
        this.adAdapterProcessorLoadCallback = adAdapterProcessorLoadCallback;
    }

    /**
     * Forwards a load to the processor callback without analytics or deduplication, under the same
     * lock that cleanup uses.
     */
    @Override
    public void invokeAdLoaded(BaseAdAdapter adAdapter) {
        adAdapterLoadCallbackLock.lock();

        try {
            if (adAdapterProcessorLoadCallback != null) {
                adAdapterProcessorLoadCallback.adLoaded(adAdapter);
            } else {
                log.debug("adAdapterLoadCallback = null");
            }
        } finally {
            adAdapterLoadCallbackLock.unlock();
        }
    }

    /**
     * Forwards a load failure, including timeouts, to the processor callback with the whole error
     * object; with no callback it returns silently.
     */
    @Override
    public void invokeAdLoadFailed(BaseAdAdapter adAdapter, AdRequestError adRequestError) {
        adAdapterLoadCallbackLock.lock();
        try {
            if (adAdapterProcessorLoadCallback != null) {
                adAdapterProcessorLoadCallback.adLoadFailed(adAdapter, adRequestError);
            }
        } finally {
            adAdapterLoadCallbackLock.unlock();
        }
    }

    /**
     * Track AdRequested event without invoking callback
     */
    @Override
    public void trackAdRequested(AdAdapter adapter, String selectorType, Double startTime, Boolean preloaded) {
        // No dedupe flag is used, so each call sends an event; the caller supplies the preloaded
        // value, selector type and start time that dispatchAdRequested leaves null or reads from
        // the context.
        String adAdapterString = adapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        RequestContext requestContext = adapter.getRequestContext();
        if (requestContext == null) {
            return;
        }

        Long timestamp = requestContext.getAdRequestedTimestamp();

        AdRequested event =
            new AdRequested(
                requestContext.getAdUnit(),
                adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                preloaded,
                selectorType,
                startTime,
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(event);
    }

    /**
     * Records a filtered request without invoking callbacks. It shares the no-connection and
     * offline already-in-storage suppression with the load-failure path and adds its own skip for
     * header-bidding data filters.
     */
    @Override
    public void trackAdRequestFiltered(AdAdapter adapter, AdapterFilter filter) {
        RequestContext requestContext = adapter.getRequestContext();
        if (requestContext == null) {
            return;
        }

        if(isAlreadyNoConnectionFiltered(filter.getFilterReason(), requestContext, adapter)) return;

        else if (adapter.isOfflineAd() && "already-in-storage".equals(filter.getFilterReason())) {
            log.debug("Not firing filtered event for [{}] for offline ads", "already-in-storage");
            return;
        }

        else if (filter.getAdapterFilterType() == AdapterFilters.HB_DATA_FILTER) {
            // A filter of type HB_DATA_FILTER, for missing header-bidding data, is never reported,
            // whatever its reason.
            log.debug("Not firing filtered event for missing hb data");
            return;
        }

        // The request index is sent as -1 here, where the dispatch path sends the context's index.
        AdRequestFiltered filteredAdEvent =
            new AdRequestFiltered(
                requestContext.getAdUnit(),
                adapter.getAdProviderId(),
                requestContext.getSelectionId(),
                -1,
                filter.getFilterReason(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                getAdEventUtil()
            );
        appServices.getAnalyticsService().sendAdEvent(filteredAdEvent);
    }

    /**
     * Analytics-only counterpart of dispatchAdLoaded: same once-per-cycle flag, a caller-supplied
     * start time and no callback.
     */
    @Override
    public void trackAdLoaded(AdAdapter adapter, Double startTime) {
        String adAdapterString = adapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        RequestContext requestContext = adapter.getRequestContext();
        if (requestContext == null) {
            return;
        }

        // Shares adAlreadyLoaded with dispatchAdLoaded, so once this runs a later dispatchAdLoaded
        // skips its callback as well as its event.
        if (adAlreadyLoaded) {
            log.debug("Ad already loaded, ignore others.");
            return;
        }

        adAlreadyLoaded = true;

        Long timestamp = requestContext.getAdLoadResolvedTimestamp();

        AdLoaded adEvent =
            new AdLoaded(
                requestContext.getAdUnit(),
                adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                timestamp - requestContext.getAdRequestedTimestamp(),
                startTime,
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Analytics-only counterpart of the load-failure path with a start time. Timeouts are sent
     * like any other error here, and the shared adAlreadyLoadFailed flag limits it to once per
     * cycle.
     */
    @Override
    public void trackAdLoadFailed(AdAdapter adapter, AdRequestError adRequestError, Double startTime) {
        String adAdapterString = adapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        RequestContext requestContext = adapter.getRequestContext();
        if (requestContext == null) {
            return;
        }

        if (adAlreadyLoadFailed) {
            log.debug("Ad already load failed, ignore others.");
            return;
        }

        adAlreadyLoadFailed = true;

        AdLoadFailed adEvent =
            new AdLoadFailed(
                requestContext.getAdUnit(),
                adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                adRequestError.getAdAdapterLoadError().getReason(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                requestContext.getAdLoadResolvedTimestamp() - requestContext.getAdRequestedTimestamp(),
                startTime,
                getAdEventUtil(),
                adRequestError.getErrorMessage()
            );

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Sends a header-bidding loader request event on every call; there is no dedupe flag for it.
     */
    @Override
    public void trackHbLoaderAdRequested(AdAdapter adapter) {
        String adAdapterString = adapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        RequestContext requestContext = adapter.getRequestContext();
        if (requestContext == null) {
            return;
        }

        HbLoaderAdLoadRequested event =
            new HbLoaderAdLoadRequested(
                requestContext.getAdUnit(),
                adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(event);
    }

    /**
     * Reports a header-bidding loader filter on every call except repeated no-connection filters.
     * The offline and HB_DATA_FILTER skips of trackAdRequestFiltered do not apply here.
     */
    @Override
    public void trackHbLoaderAdRequestFiltered(AdAdapter adapter, AdapterFilter filter) {
        String adAdapterString = adapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        RequestContext requestContext = adapter.getRequestContext();
        if (requestContext == null) {
            return;
        }

        if(isAlreadyNoConnectionFiltered(filter.getFilterReason(), requestContext, adapter)) return;

        HbLoaderAdLoadRequestFiltered filteredAdEvent =
            new HbLoaderAdLoadRequestFiltered(
                requestContext.getAdUnit(),
                adAdapterString,
                requestContext.getSelectionId(),
                filter.getFilterReason(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(filteredAdEvent);
    }

    /**
     * Sends HbLoaderAdLoaded with extra properties; it shares adAlreadyLoaded with the regular
     * load events, so only one of them fires per cycle.
     */
    @Override
    public void trackHbLoaderAdLoaded(AdAdapter adapter, Map<String, String> extraProperties) {
        String adAdapterString = adapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        RequestContext requestContext = adapter.getRequestContext();
        if (requestContext == null) {
            return;
        }

        // For example, if dispatchAdLoaded already ran this cycle, this returns here and no loader
        // event is sent.
        if (adAlreadyLoaded) {
            log.debug("Ad already loaded, ignore others.");
            return;
        }

        adAlreadyLoaded = true;

        HbLoaderAdLoaded adEvent =
            new HbLoaderAdLoaded(
                requestContext.getAdUnit(),
                adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                requestContext.getAdLoadResolvedTimestamp() - requestContext.getAdRequestedTimestamp(),
                extraProperties,
                getAdEventUtil()
            );

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Sends HbLoaderAdLoadFailed once per cycle under the shared adAlreadyLoadFailed flag, with
     * the load duration and error message.
     */
    @Override
    public void trackHbLoaderAdLoadFailed(AdAdapter adapter, AdRequestError adRequestError) {
        String adAdapterString = adapter.getAdProviderId();
        log.debug("AdAdapter = {}", adAdapterString);

        RequestContext requestContext = adapter.getRequestContext();
        if (requestContext == null) {
            return;
        }

        if (adAlreadyLoadFailed) {
            log.debug("Ad already hb load failed, ignore others.");
            return;
        }

        adAlreadyLoadFailed = true;

        HbLoaderAdLoadFailed adEvent =
            new HbLoaderAdLoadFailed(
                requestContext.getAdUnit(),
                adAdapterString,
                requestContext.getSelectionId(),
                requestContext.getRequestIndex(),
                adRequestError.getAdAdapterLoadError().getReason(),
                requestContext.getAdSelectorId(),
                requestContext.getRequestId(),
                requestContext.getAdLoadResolvedTimestamp() - requestContext.getAdRequestedTimestamp(),
                getAdEventUtil(),
                adRequestError.getErrorMessage()
            );

        appServices.getAnalyticsService().sendAdEvent(adEvent);
    }

    /**
     * Every event is built with the AdEventUtil singleton, fetched again on each call.
     */
    private AdEventUtil getAdEventUtil() {
        return AdEventUtil.getInstance();
    }
}
