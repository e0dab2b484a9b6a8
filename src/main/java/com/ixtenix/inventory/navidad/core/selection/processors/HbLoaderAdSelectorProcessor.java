/*
 * Header-bidding loader variant of the base load flow that works against a separate
 * hbLoaderAdStorage. preProcess attaches two things to the request: the winning RTB contexts of
 * stored results from the same ad network, and the caller's impression extension data. It also
 * takes the adapter's storage count from that storage and applies the filter check. A loaded ad is
 * added to hbLoaderAdStorage and tracked with its winning-context event data. postProcess
 * dispatches nothing to the selection callback. Failure, timeout, stopped and active states end
 * with tracking where needed and adapter cleanup.
 */
package com.ixtenix.inventory.navidad.core.selection.processors;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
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

public class HbLoaderAdSelectorProcessor<T extends AdUnitResult<V>, V extends AdAdapter> extends
        BaseAdSelectorProcessor<T, V> {

    /**
     * Every shown method of this class reads and writes this storage rather than the inherited
     * adStorage.
     */
    private final AdStorageController<T> hbLoaderAdStorage;

    public HbLoaderAdSelectorProcessor(AdAdapter adAdapter, AdUnits adUnit,
            AdStorageController<T> adStorage,
            AdStorageController<T> hbLoaderAdStorage,
            TaskExecutorService taskExecutorService) {
        super(adAdapter, adUnit, adStorage, taskExecutorService);
        this.hbLoaderAdStorage = hbLoaderAdStorage;
    }

    @Override
    public Types getType() {
        return Types.hbLoader;
    }

    @Override
    protected States preProcess(SelectionContext selectionContext,
            SelectorControllerContext selectorControllerContext, Activity activity, int position,
            Map<String, Object> rtbInformation) {

        RequestContext requestContext = new RequestContext.RequestContextBuilder(
                selectionContext,
                position,
                adUnit
        )
                .rtbContexts(getAllHbLoadersData(adAdapter))
                .useSplitCallbackDispatcher(true)
                .build();
        // The caller's map is attached as given, including null.
        requestContext.setRtbImpressionExtension(rtbInformation);

        adAdapter.setStorageCount(hbLoaderAdStorage.getStorageSizeForAdapter(adAdapter));

        AdapterFilter adapterFilter = adAdapter.getActiveAdapterFilter(requestContext, null);

        // A filtered request is tracked through the header-bidding tracking call and ends as
        // stopped.
        if (adapterFilter != null) {
            adAdapter.getAdAdapterCallbackDispatcher()
                    .trackHbLoaderAdRequestFiltered(adAdapter, adapterFilter);
            log.debug("{} is filtered", adAdapter.getAdProviderId());
            return States.stopped;
        }
        return States.active;
    }

    @Override
    protected States process(Activity activity) {
        adAdapter.getAdAdapterCallbackDispatcher().trackHbLoaderAdRequested(adAdapter);

        return super.process(activity);
    }

    @Override
    protected void postProcess() {
        log.debug("Post process - {} for {}", state, adAdapter.getAdProviderId());

        switch (state) {
            case loaded:
                hbLoaderAdStorage.createAndAddAdResult(adAdapter);
                adAdapter.getAdAdapterCallbackDispatcher()
                        .trackHbLoaderAdLoaded(adAdapter, getHbLoaderEventData(adAdapter));
                break;
            case failed:
            case timeout:
                adAdapter.getAdAdapterCallbackDispatcher()
                        .trackHbLoaderAdLoadFailed(adAdapter, loadError);
                adAdapter.cleanup();
                break;
            case stopped:
            case active:
                adAdapter.cleanup();
                break;
        }
    }

    /**
     * Collects the winning RTB contexts of stored results whose adapter belongs to the same ad
     * network as the current one.
     */
    private List<RtbContext> getAllHbLoadersData(AdAdapter currentAdAdapter) {
        List<RtbContext> rtbContexts = null;

        // If the storage returns null, this method returns null rather than an empty list.
        // Otherwise the list can be empty.
        List<T> adResults = hbLoaderAdStorage.retrieveAdResults(null);
        if (adResults != null) {
            rtbContexts = new ArrayList<>();

            for (T result : adResults) {
                // Network names must match. For example, take three stored results where two share
                // the current network and one of those two has a null winning context; that gives
                // a list with one element.
                if (currentAdAdapter.getAdNetworkName()
                        .equals(result.getAdAdapter().getAdNetworkName())) {
                    // Same-network results whose adapter is not an RtbAdAdapter are skipped.
                    if (result.getAdAdapter() instanceof RtbAdAdapter) {
                        RtbContext rtbContext = ((RtbAdAdapter) result.getAdAdapter())
                                .getWinningContext();
                        if (rtbContext != null) {
                            rtbContexts.add(rtbContext);
                        }
                    }
                }
            }
        }

        return rtbContexts;
    }

    /**
     * Returns null for adapters that are not RtbAdAdapter. Otherwise it returns the event data of
     * the adapter's winning context.
     */
    private Map<String, String> getHbLoaderEventData(AdAdapter currentAdAdapter) {
        Map<String, String> eventData = null;

        if (currentAdAdapter instanceof RtbAdAdapter) {
            eventData = ((RtbAdAdapter) currentAdAdapter).getWinningContext().getEventData();
        }

        return eventData;
    }
}
