/*
 * Standard waterfall processor built on the base load flow. preProcess builds a request context
 * for the position and ad unit, records how many ads the storage already holds for this adapter,
 * and stops early if an adapter filter applies. process tracks the request and then runs the base
 * load. postProcess adds a loaded ad to the shared storage and notifies the selection's callback.
 * For failure or timeout it tracks the error, and for every state except loaded it cleans the
 * adapter up.
 */
package com.ixtenix.inventory.navidad.core.selection.processors;

import android.app.Activity;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

import java.util.Map;

public class DefaultAdSelectorProcessor<T extends AdUnitResult<V>, V extends AdAdapter> extends
        BaseAdSelectorProcessor<T, V> {

    public DefaultAdSelectorProcessor(AdAdapter adAdapter, AdUnits adUnit,
            AdStorageController<T> adStorage, TaskExecutorService taskExecutorService) {
        super(adAdapter, adUnit, adStorage, taskExecutorService);
    }

    @Override
    public Types getType() {
        return Types.common;
    }

    @Override
    protected States preProcess(SelectionContext selectionContext,
            SelectorControllerContext selectorControllerContext, Activity activity, int position,
            Map<String, Object> rtbInformation) {

        // Built on each call and used here only for the filter check.
        RequestContext requestContext = new RequestContext.RequestContextBuilder(
                selectionContext,
                position,
                adUnit
        ).useSplitCallbackDispatcher(true).build();

        // The count is set before the filter check, so it is updated even when the adapter is then
        // filtered out.
        adAdapter.setStorageCount(adStorage.getStorageSizeForAdapter(adAdapter));

        AdapterFilter adapterFilter = adAdapter.getActiveAdapterFilter(requestContext, null);
        // A non-null filter means this adapter must not load. The request is tracked as filtered
        // and stopped is returned, after which postProcess calls cleanup.
        if (adapterFilter != null) {
            adAdapter.getAdAdapterCallbackDispatcher()
                    .trackAdRequestFiltered(adAdapter, adapterFilter);
            log.debug("{} is filtered", adAdapter.getAdProviderId());
            return States.stopped;
        }

        return States.active;
    }

    @Override
    protected States process(Activity activity) {
        // Reached only when preProcess returned active, so filtered adapters are never tracked as
        // requested.
        adAdapter.getAdAdapterCallbackDispatcher().trackAdRequested(adAdapter, null, null, null);
        return super.process(activity);
    }

    @Override
    protected void postProcess() {
        log.debug("Post process - {} for {}", state, adAdapter.getAdProviderId());

        switch (state) {
            case loaded:
                // The ad is stored before tracking and dispatch, so the storage already holds it
                // when the selection callback runs.
                adStorage.createAndAddAdResult(adAdapter);
                adAdapter.getAdAdapterCallbackDispatcher()
                        .trackAdLoaded(adAdapter, null);

                SelectionContext selectionContext = adAdapter
                        .getRequestContext()
                        .getSelectionContext();
                SelectorControllerContext selectorControllerContext = selectionContext
                        .getSelectorControllerContext();

                // Delivers only if no result has yet been dispatched for this selection round,
                // because the flag is shared across the selection.
                selectorControllerContext.dispatchAdLoaded(taskExecutorService);
                break;
            case failed:
            // Failure and timeout are tracked with loadError, and the adapter is cleaned up. No
            // failure is dispatched to the selection callback here.
            case timeout:
                adAdapter.getAdAdapterCallbackDispatcher()
                        .trackAdLoadFailed(adAdapter, loadError, null);
                adAdapter.cleanup();
                break;
            case stopped:
            // active is reached only when the wait was interrupted; the adapter is cleaned up like
            // a stopped one.
            case active:
                adAdapter.cleanup();
                break;
        }
    }
}
