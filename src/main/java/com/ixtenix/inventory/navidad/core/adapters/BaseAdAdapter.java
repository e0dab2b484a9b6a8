/*
 * Shared base for network adapters: it keeps the configured id, name, timeout, filters and score
 * and routes events to an AdAdapterCallbackDispatcher. loadNewAd and prepareNewAd must run on the
 * main thread; they store the callback and RequestContext and then call the subclass's loadAd, and
 * loadNewAd evaluates filters first. Load starts, load results, timeouts and cleanup share one
 * reentrant lock, and a timeout that finds the lock held is not handled; show events are posted to
 * the main thread. Filtering, non-split load failures, show failures, timeouts and dismissals that
 * ask for it end in cleanup().
 */
package com.ixtenix.inventory.navidad.core.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;
import com.ixtenix.inventory.navidad.di.NavidadComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAdAdapter implements AdAdapter {
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    protected AppServices appServices;
    protected AdAdapterCallbackDispatcher adAdapterCallbackDispatcher;
    protected TaskExecutorService taskExecutorService;

    private String adProviderId;
    private String adNetworkName;

    private boolean iba;
    private long adapterTimeoutMillis;
    private List<AdapterFilter> adapterFilters;

    /**
     * Guards the dispatcher across load, prepare, load results, timeout and cleanup. It is
     * reentrant because cleanup() is called while the lock is already held, for example from
     * onAdTimeout and invokeAdLoadFailed.
     */
    private Lock adAdapterCallbackDispatcherLock = new ReentrantLock();
    private boolean isOffline = false;
    private RequestContext requestContext;
    private int storageCount;
    private double score;

    /**
     * Turned on when filter evaluation meets a TEST_SDK_FILTER; the other testVerify flags choose
     * which events testSdkVerification requires.
     */
    public boolean testVerifySdk  = false;
    public boolean testVerifySdkLoaded  = true;
    public boolean testVerifySdkShown = true;
    public boolean testVerifySdkShownCallback = true;
    public boolean testVerifySdkClicked = true;
    public boolean testVerifySdkDismissed = true;

    public BaseAdAdapter() {
    }

    public BaseAdAdapter(String adProviderId, String adNetworkName, boolean iba, int adapterTimeoutSeconds, List<AdapterFilter> adapterFilters,
                         AppServices appServices, TaskExecutorService taskExecutorService, AdAdapterCallbackDispatcher adAdapterCallbackDispatcher, double score) {
        this.adProviderId = adProviderId;
        this.adNetworkName = adNetworkName;
        this.iba = iba;
        // Config gives seconds and the value is stored as milliseconds, e.g. 5 becomes 5000.
        this.adapterTimeoutMillis = TimeUnit.SECONDS.toMillis(adapterTimeoutSeconds);
        this.adapterFilters = adapterFilters;
        this.appServices = appServices;
        this.taskExecutorService = taskExecutorService;
        this.adAdapterCallbackDispatcher = adAdapterCallbackDispatcher;
        storageCount = 0;
        this.score = score;
    }

    @Override
    public void cleanup() {
        LOGGER.debug("cleanup() - Entry");
        // Taking the lock makes cleanup wait for any load start, load result or timeout dispatch
        // in progress; nested calls from those paths re-enter because the lock is reentrant.
        adAdapterCallbackDispatcherLock.lock();

        try {
            adAdapterCallbackDispatcher.cleanup();
            // The subclass's SDK cleanup is posted to the main thread, so it may run after this
            // method returns.
            taskExecutorService.executeTaskOnMainThread(this::cleanupAdapter);
        } finally {
            adAdapterCallbackDispatcherLock.unlock();
        }

        LOGGER.debug("cleanup() - Exit");
    }

    /**
     * Walks the filters in list order and returns the first that reports filtered for the
     * subclass's filter context, or null if none does; an empty list gives null. A TEST_SDK_FILTER
     * met before or at the first match turns on testVerifySdk as a side effect, whether or not it
     * is the matching filter.
     */
    private AdapterFilter getActiveAdapterFilter(List<AdapterFilter> filters) {
        // The context is built once per evaluation and shared by every filter in this pass.
        SampleAdapterFilterContext filterContext = getFilterContext();

        for (AdapterFilter filter : filters) {

            if (filter.getAdapterFilterType() == AdapterFilters.TEST_SDK_FILTER) {
                testVerifySdk = true;
            }

            if (filter.isFiltered(filterContext)) {
                LOGGER.debug("Adapter {} is being filtered by {} because {}", adProviderId, filter.getAdapterFilterType().getFilterId(), filter.getFilterReason());
                return filter;
            }
        }

        return null;
    }

    protected AdapterFilter getActiveAdapterFilter() {
        return adapterFilters != null ? getActiveAdapterFilter(adapterFilters) : null;
    }

    protected abstract SampleAdapterFilterContext getFilterContext();

    protected abstract void loadAd(Activity activity);

    protected abstract void cleanupAdapter();

    @Override
    public String getAdProviderId() {
        return adProviderId;
    }

    @Override
    public String getAdNetworkName() {
        return adNetworkName;
    }

    @Override
    public long getAdapterLoadTimeoutMillis() {
        return adapterTimeoutMillis;
    }

    public boolean isIba() {
        return iba;
    }

    @Override
    public void loadNewAd(AdAdapterLoadCallback adAdapterLoadCallback, Activity activity, RequestContext rc) {
        // Loads are allowed only from the main thread, and this check runs before the lock is
        // taken.
        taskExecutorService.ensureMainThread();
        adAdapterCallbackDispatcherLock.lock();
        try {
            adAdapterCallbackDispatcher.setAdAdapterLoadCallback(adAdapterLoadCallback);
            // The context is stored before filtering, because the subclass's getFilterContext and
            // the later isSplitCallbackDispatcher check may read it.
            requestContext = rc;
            // Filters are evaluated through the no-arg variant, which treats a null adapterFilters
            // list as no filter.
            AdapterFilter filter = getActiveAdapterFilter();

            // Unfiltered: the request event is dispatched first and then the subclass load starts.
            // Filtered: the matching filter is reported and the adapter is cleaned up without
            // loading.
            if (filter == null) {
                adAdapterCallbackDispatcher.dispatchAdRequested(this);
                loadAd(activity);
            } else {
                LOGGER.debug("Adapter {} is filtered and will not be shown", adProviderId);
                adAdapterCallbackDispatcher.dispatchAdRequestFiltered(this, filter);
                cleanup();
            }
        } finally {
            adAdapterCallbackDispatcherLock.unlock();
        }
    }

    @Override
    public void setup(Activity activity) {
        //Do nothing. This is default implementation.
        //Override and provide setup logic for an adapter
    }

    @Override
    public RequestContext getRequestContext() {
        return requestContext;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public boolean onAdTimeout() {
        LOGGER.debug("onAdTimeout() - invoked");
        boolean isHandledSuccessfully = false;

        // tryLock rather than lock: if a load start, load result or cleanup holds the lock,
        // nothing is dispatched and false is returned, so the caller knows no timeout failure was
        // reported.
        if (adAdapterCallbackDispatcherLock.tryLock()) {
            isHandledSuccessfully = true;
            try {
                // A timeout is reported as a load failure with the TIMEOUT error and followed by
                // cleanup, both under the lock.
                adAdapterCallbackDispatcher.dispatchAdLoadFailed(this, new AdRequestError(AdAdapterLoadErrors.TIMEOUT,
                        "Adapter timed out"));

                cleanup();
            } finally {
                adAdapterCallbackDispatcherLock.unlock();
            }
        }

        LOGGER.debug("onAdTimeout() - isHandledSuccessfully = {} - Exit", isHandledSuccessfully);
        return isHandledSuccessfully;
    }

    @Override
    public boolean isOfflineAd() {
        return isOffline;
    }

    @Override
    public AdapterFilter getActiveAdapterFilter(RequestContext rc, List<AdapterFilter> additionalFilters) {
        requestContext = rc;

        AdapterFilter filter = null;

        if (adapterFilters != null || additionalFilters != null) {
            List<AdapterFilter> mergedFilters = new ArrayList<>();
            if (additionalFilters != null) {
                mergedFilters.addAll(additionalFilters);
            }

            if (adapterFilters != null) {
                mergedFilters.addAll(adapterFilters);
            }

            filter = getActiveAdapterFilter(mergedFilters);
        }

        return filter;
    }

    @Override
    public void prepareNewAd(AdAdapterProcessorLoadCallback adAdapterProcessorCallback, Activity activity, RequestContext rc) {
        // Unlike loadNewAd, this skips filtering and the request event, and it sets the processor
        // callback instead of the load callback.
        taskExecutorService.ensureMainThread();
        adAdapterCallbackDispatcherLock.lock();
        try {
            adAdapterCallbackDispatcher.setAdAdapterProcessorLoadCallback(adAdapterProcessorCallback);
            requestContext = rc;

            loadAd(activity);
        } finally {
            adAdapterCallbackDispatcherLock.unlock();
        }
    }

    /**
     * Method is used to notify AdAdapterCallbackDispatcher that ad is loaded.
     */
    public void invokeAdLoaded() {
        adAdapterCallbackDispatcherLock.lock();
        try {
            // When the RequestContext asks for a split dispatcher, the dispatcher's invoke variant
            // is used; otherwise dispatchAdLoaded is used. With no RequestContext yet, the
            // non-split path is taken.
            if (isSplitCallbackDispatcher()) {
                adAdapterCallbackDispatcher.invokeAdLoaded(this);
            } else {
                adAdapterCallbackDispatcher.dispatchAdLoaded(this);
            }
        } finally {
            adAdapterCallbackDispatcherLock.unlock();
        }
    }

    /**
     * Method is used to notify AdAdapterCallbackDispatcher that ad load failed.
     */
    public void invokeAdLoadFailed(AdRequestError adRequestError) {
        adAdapterCallbackDispatcherLock.lock();
        try {
            // Only the non-split path calls cleanup() here; the split path leaves the adapter as
            // it is.
            if (isSplitCallbackDispatcher()) {
                adAdapterCallbackDispatcher.invokeAdLoadFailed(this, adRequestError);
            } else {
                adAdapterCallbackDispatcher.dispatchAdLoadFailed(this, adRequestError);
                cleanup();
            }
        } finally {
            adAdapterCallbackDispatcherLock.unlock();
        }
    }

    /**
     * Method is used to notify AdAdapterCallbackDispatcher that ad is shown.
     */
    public void invokeAdShown() {
        // Show-side events are posted to the main thread without taking the lock.
        taskExecutorService.executeTaskOnMainThread(() -> adAdapterCallbackDispatcher.dispatchAdShown(BaseAdAdapter.this));
    }

    /**
     * Method is used to notify AdAdapterCallbackDispatcher that the ad shown callback should be dispatched.
     */
    public void invokeAdShownCallback() {
        taskExecutorService.executeTaskOnMainThread(() -> adAdapterCallbackDispatcher.dispatchAdShownForCallback(BaseAdAdapter.this));
    }

    /**
     * Method is used to notify AdAdapterCallbackDispatcher that ad show failed.
     */
    public void invokeAdShowFailed(AdShowError adShowError) {
        // The failure is dispatched first and the adapter is cleaned up afterwards, inside the
        // same main-thread task.
        taskExecutorService.executeTaskOnMainThread(() -> {
            adAdapterCallbackDispatcher.dispatchAdShowFailed(BaseAdAdapter.this, adShowError);
            cleanup();
        });
    }

    /**
     * Method is used to notify AdAdapterCallbackDispatcher that ad is clicked.
     */
    public void invokeAdClicked() {
        taskExecutorService.executeTaskOnMainThread(() -> adAdapterCallbackDispatcher.dispatchAdClicked(BaseAdAdapter.this));
    }

    /**
     * Method is used to notify AdAdapterCallbackDispatcher that ad is dismissed.
     *
     * @param cleanupAdapter boolean indicating if adapter should be cleaned up
     */
    public void invokeAdDismissed(boolean cleanupAdapter) {
        // Passes a null completion flag, which reaches dispatchAdDismissed unchanged.
        invokeAdDismissed(cleanupAdapter, null);
    }

    /**
     * Method is used to notify AdAdapterCallbackDispatcher that ad is dismissed.
     *
     * @param cleanupAdapter boolean indicating if adapter should be cleaned up
     */
    public void invokeAdDismissed(boolean cleanupAdapter, Boolean isCompleted) {
        // Dispatch comes before the optional cleanup within one main-thread task, so the dismissal
        // is reported before the dispatcher is cleared.
        taskExecutorService.executeTaskOnMainThread(() -> {
            adAdapterCallbackDispatcher.dispatchAdDismissed(BaseAdAdapter.this, isCompleted);
            if (cleanupAdapter) {
                cleanup();
            }
        });
    }

    /**
     * Sets AdAdapterShowCallback
     */
    public void setAdAdapterShowCallback(AdAdapterShowCallback adAdapterShowCallback) {
        adAdapterCallbackDispatcher.setAdAdapterShowCallback(adAdapterShowCallback);
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    @Override
    public double getScore() {
        return score;
    }

    @Override
    public void setScore(double score) {
        this.score = score;
    }

    @Override
    public void setStorageCount(int storageCount) {
        this.storageCount = storageCount;
    }

    @Override
    public int getStorageCount() {
        return storageCount;
    }

    @Override
    public List<AdUnitResultStates> getStorageLoadedStates() {
        // Storage treats ads in READY or DISPLAYED as available. A new fixed-size list is returned
        // on each call.
        return Arrays.asList(AdUnitResultStates.READY, AdUnitResultStates.DISPLAYED);
    }

    @Override
    public List<AdUnitResultStates> getStorageLoadInvalidStates() {
        // By default only EXPIRED counts as invalid; each call returns a new list that can be
        // modified.
        List<AdUnitResultStates> invalidStates = new ArrayList<>();
        invalidStates.add(AdUnitResultStates.EXPIRED);

        return invalidStates;
    }

    @Override
    public boolean useAdProviderIdForStorageCount() {
        return false;
    }

    @Override
    public AdAdapterCallbackDispatcher getAdAdapterCallbackDispatcher() {
        return adAdapterCallbackDispatcher;
    }

    /**
     * Marks an SDK as verified only when testVerifySdk is on and each event whose testVerify flag
     * is true was observed. Example: with the default flags all five events are required, so a
     * call with adClicked false returns without writing. With testVerifySdk false nothing happens.
     */
    public void testSdkVerification(boolean sdkLoaded, boolean adShown, boolean adCallbackShown, boolean adClicked, boolean adDismissed) {
        if (testVerifySdk) {
            if (testVerifySdkLoaded && sdkLoaded == false) {
                return;
            }

            if (testVerifySdkShown && adShown == false) {
                return;
            }

            if (testVerifySdkShownCallback && adCallbackShown == false) {
                return;
            }

            if (testVerifySdkClicked && adClicked == false) {
                return;
            }

            if (testVerifySdkDismissed && adDismissed == false) {
                return;
            }

            // Requires a request context with an ad unit. The id and network name are lowercased
            // with Locale.ROOT so the preference key does not change with the device locale.
            String adPlacementId = requestContext.getAdUnit().getId().toLowerCase(Locale.ROOT);

            SharedPreferences sp = NavidadComponent.Companion.getInstance().getApplicationContext().getSharedPreferences("navidad_debug", Context.MODE_PRIVATE);
            LOGGER.debug("TEST BEHAVIOUR: SDK verified for {} {}", adNetworkName, adPlacementId);
            // Example: unit Main and network Net give the key o7debug_sdk_filter_mode_main_net.
            String filterId = String.format("o7debug_sdk_filter_mode_%s_%s", adPlacementId, adNetworkName.toLowerCase(Locale.ROOT));
            // apply() commits the flag asynchronously without blocking the caller.
            sp.edit().putBoolean(filterId, true).apply();
        }
    }

    /**
     * True only when a RequestContext is present and asks for the split dispatcher; a null context
     * selects the combined dispatch path.
     */
    private boolean isSplitCallbackDispatcher() {
        return requestContext != null && requestContext.useSplitCallbackDispatcher();
    }
}
