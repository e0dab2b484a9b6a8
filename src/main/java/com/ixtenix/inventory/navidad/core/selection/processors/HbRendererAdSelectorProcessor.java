/*
 * Runs one header-bidding renderer ad adapter through selection. preProcess builds a
 * RequestContext carrying the winning bids read from the loader storage, then picks active or
 * stopped from the adapter's filter. process reports the request with a price threshold and the
 * revenue partners, then hands off to the base class. postProcess acts on the final state: on a
 * load it stores the result, dispatches the loaded event and expires the loader results whose bids
 * were used in this selection, so later retrievals skip them. The priceThreshold field is shared
 * between process and postProcess, so process must run first for the tracking calls to carry it.
 */
package com.ixtenix.inventory.navidad.core.selection.processors;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Header Bidding Renderer processor implementation.
 *
 */
public class HbRendererAdSelectorProcessor<T extends AdUnitResult<V>,
        V extends AdAdapter>
          extends BaseAdSelectorProcessor<T, V> {

    /**
     * Key looked up in each RtbContext's event data when collecting revenue partners.
     */
    private static final String HB_REVENUE_PARTNER = "revenuePartner";
    /**
     * Storage of header-bidding loader results: read for bid data before the request and expired
     * after a load. It is separate from adStorage, which receives this processor's own loaded
     * results.
     */
    private final AdStorageController<T> hbLoaderAdStorage;
    /**
     * Set in process and read by the postProcess tracking calls; it stays null when the adapter
     * has no positive threshold or when process has not run.
     */
    private Double priceThreshold = null;

    public HbRendererAdSelectorProcessor(AdAdapter adAdapter,
                                         AdUnits adUnit,
                                         AdStorageController<T> adStorage,
                                         AdStorageController<T> hbLoaderAdStorage,
                                         TaskExecutorService taskExecutorService) {
        super(adAdapter, adUnit, adStorage, taskExecutorService);
        this.hbLoaderAdStorage = hbLoaderAdStorage;
    }

    @Override
    public Types getType() {
        return Types.hbRenderer;
    }

    @Override
    protected States preProcess(SelectionContext context,
                                SelectorControllerContext sContext,
                                Activity activity,
                                int selectionId,
                                Map<String, Object> rtbImpExt) {

        // getHbLoaderData can return null, because BaseAdStorageController returns null for an
        // empty storage, so the context may carry no RTB data at all.
        RequestContext rContext = new RequestContext.RequestContextBuilder(context, selectionId, adUnit)
                .isRtbDataConsumer(true)
                .rtbContexts(getHbLoaderData(adAdapter))
                .useSplitCallbackDispatcher(true)
                .build();
        rContext.setRtbImpressionExtension(rtbImpExt);
        // The count of stored results matching this adapter, excluding invalid states, is set
        // before the active filter is requested.
        adAdapter.setStorageCount(adStorage.getStorageSizeForAdapter(adAdapter));
        // A non-null filter blocks the request: it is tracked as filtered and the state becomes
        // stopped. Null lets the adapter go active.
        AdapterFilter filter = adAdapter.getActiveAdapterFilter(rContext, null);
        States nextState;
        if (filter != null) {
            adAdapter.getAdAdapterCallbackDispatcher().trackAdRequestFiltered(adAdapter, filter);
            log.debug("{} is filtered", adAdapter.getAdProviderId());
            nextState = States.stopped;
        } else {
            nextState = States.active;
        }
        return nextState;
    }

    @Override
    protected States process(Activity activity) {
        // Computed before super.process, so failure and load tracking in postProcess report this
        // same value.
        priceThreshold = getPriceThreshold(adAdapter);
        String revenuePartner = getRevenuePartner(adAdapter);
        // The last flag is true whenever a partner string exists, i.e. the context had at least
        // one RtbContext, even if none of them named a partner.
        adAdapter.getAdAdapterCallbackDispatcher().trackAdRequested(adAdapter, revenuePartner, priceThreshold, (revenuePartner != null));
        return super.process(activity);
    }

    @Override
    protected void postProcess() {
        log.debug("Post process - {} for {}", state, adAdapter.getAdProviderId());

        // stopped and active only clean up, with no tracking. timeout and failed report loadError
        // before cleanup. loaded keeps the adapter.
        switch (state) {
            case stopped:
            case active:
                adAdapter.cleanup();
                break;
            case timeout:
            case failed:
                adAdapter.getAdAdapterCallbackDispatcher().trackAdLoadFailed(adAdapter, loadError, priceThreshold);
                adAdapter.cleanup();
                break;
            case loaded:
                RequestContext rContext = adAdapter.getRequestContext();
                // A loaded adapter without a request context is neither stored, tracked nor
                // cleaned up.
                if(rContext == null) {
                    log.debug("Post process - loaded {} missing request context", adAdapter.getAdProviderId());
                    break;
                }
                // The result is added to storage before the loaded event is dispatched through the
                // executor.
                adStorage.createAndAddAdResult(adAdapter);
                adAdapter.getAdAdapterCallbackDispatcher().trackAdLoaded(adAdapter, priceThreshold);
                rContext.getSelectionContext().getSelectorControllerContext().dispatchAdLoaded(taskExecutorService);
                // expire hb data
                if (rContext.getRtbContexts() != null) {
                    // Each used bid's loader result for this selection is marked EXPIRED, so
                    // retrieveAdResults on the loader storage no longer returns it.
                    for (RtbContext rtbContext : rContext.getRtbContexts()) {
                        // expire data
                        hbLoaderAdStorage.expireAdResultForSelection(rContext.getSelectionId(), rtbContext.getRtbAdAdapterId());
                    }
                }
                break;
        }
    }

    /**
     * Keeps every bid when the network is "Adx", otherwise only the highest strictly positive one.
     * Example: prices 1.5, 2.0, 2.0 give 1.5, which the first 2.0 replaces; the second 2.0 is not
     * greater, so the first one stays. Returns null only when the storage returns null.
     */
    private List<RtbContext> getHbLoaderData(AdAdapter adAdapter) {
        // No comparator is passed; the base controller still drops EXPIRED and null entries.
        List<T> hbLoaderAdResults = hbLoaderAdStorage.retrieveAdResults(null);
        if (hbLoaderAdResults == null) return null;
        List<RtbContext> hbData = new ArrayList<>();
        RtbContext loader;
        Boolean checkHb = checkHbData(adAdapter);
        Double maxPrice = 0D;
        for (AdUnitResult adResult : hbLoaderAdResults) {
            if (adResult.getAdAdapter() instanceof RtbAdAdapter) {
                // Null means this loader holds no winning bid for the renderer adapter, so it is
                // skipped.
                loader = ((RtbAdAdapter)adResult.getAdAdapter()).getWinningRtbData(adAdapter);
                if (loader == null) continue;
                if (checkHb) {
                    if (loader.getPrice() > maxPrice) {
                        hbData.clear();
                        maxPrice = loader.getPrice();
                        hbData.add(loader);
                    }
                } else {
                    hbData.add(loader);
                }
            }
        }
        return hbData;
    }

    /**
     * True for every network name except exactly "Adx"; the comparison is case-sensitive and a
     * null name gives true.
     */
    private Boolean checkHbData(AdAdapter adAdapter) {
        return !"Adx".equals(adAdapter.getAdNetworkName());
    }

    /**
     * Joins partners with ";": contexts naming "A", nothing and "B" give "A;B". Returns null
     * without a context or RTB data.
     */
    private String getRevenuePartner(AdAdapter adapter) {
        RequestContext rContext = adapter.getRequestContext();
        if (rContext == null) return null;
        String revenuePartner = null;
        List<RtbContext> hbData = rContext.getRtbContexts();
        if (hbData != null && !hbData.isEmpty()) {
            revenuePartner = "";
            for (RtbContext data : hbData) {
                // The value must be a String; any other type throws ClassCastException.
                String partner = (String)data.getEventData().get(HB_REVENUE_PARTNER);
                if (partner == null) continue;
                if (!revenuePartner.isEmpty()) {
                    revenuePartner += ";";
                }
                revenuePartner += partner;
            }
        }
        return revenuePartner;
    }

    /**
     * Returns a value only for RtbExtParameters adapters whose "price_threshold" is a Double above
     * zero; zero and negative values give null.
     */
    private Double getPriceThreshold(AdAdapter adapter) {
        if (adapter instanceof RtbExtParameters) {
            Map<String, Object> rtbParams = ((RtbExtParameters)adapter).getRtbParams();
            if (rtbParams != null && rtbParams.containsKey("price_threshold")) {
                Double value = (Double) rtbParams.get("price_threshold");
                if (value > 0D) {
                    return value;
                }
            }
        }
        return null;
    }
}
