/*
 * Extends the header-bidding waterfall so that adapters which consume RTB data receive the winning
 * bids of preloaded RTB adapters. Once such an adapter loads, the stored RTB results it used are
 * expired. Subclasses supply the preloaded RTB adapters through getPreloadedRTBAdAdapters, which
 * feeds both request building and miss notifications.
 */
package com.ixtenix.inventory.navidad.core.selection;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationReason;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePreloadableWaterfall01AdSelector<T extends AdUnitResult<V>, V extends AdAdapter> extends BaseHeaderBiddingWaterfallAdSelector<T,V> {

    /**
     * The same controller passed to the superclass, kept here so adLoaded can expire RTB results
     * by selection id and RTB adapter id.
     */
    private AdStorageController<T> rtbAdStorageController;

    public BasePreloadableWaterfall01AdSelector(AdStorageController<T> adStorageController, TaskExecutorService taskExecutorService, int iterationRetryCount, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, iterationRetryCount, rtbSelectorUtil, rtbNotificationHandler);
        rtbAdStorageController = adStorageController;
    }

    @Override
    protected RequestContext getRequestContext(AdAdapter adAdapter, SelectionContext selectionContext, SelectorControllerContext selectorControllerContext, int adapterIndex) {
        final RequestContext.RequestContextBuilder requestContextBuilder = new RequestContext.RequestContextBuilder(selectionContext,adapterIndex, getAdSelectorType().getAdUnitType());
        if (adAdapter instanceof RtbDataConsumerAdapter && ((RtbDataConsumerAdapter) adAdapter).isRtbDataConsumerAdapter()){
            requestContextBuilder.isRtbDataConsumer(true);
            final List<RtbAdAdapter> preloadedRTBAdapters = getPreloadedRTBAdAdapters();
            if (preloadedRTBAdapters != null && !preloadedRTBAdapters.isEmpty()){
                final List<RtbContext> winningContextsForApplovinList = new ArrayList<>();
                for (RtbAdAdapter rtbAdapter : preloadedRTBAdapters){
                    RtbContext winningContext = rtbAdapter.getWinningRtbData(adAdapter);
                    if (winningContext != null){
                        winningContextsForApplovinList.add(winningContext);
                    }
                }
                requestContextBuilder.rtbContexts(winningContextsForApplovinList);
            }
        }
        return requestContextBuilder.build();
    }

    @Override
    public void adLoaded(V adapter) {
        LOGGER.info("Ad loaded: {}", adapter.getAdProviderId());
        if (adapter.getRequestContext() != null && adapter.getRequestContext().getRtbContexts() != null){
            for (RtbContext context : adapter.getRequestContext().getRtbContexts()){
                if (context.getRtbAdAdapterId() != null) {
                    rtbAdStorageController.expireAdResultForSelection(adapter.getRequestContext().getSelectionId(), context.getRtbAdAdapterId());
                }
            }
        }
        super.adLoaded(adapter);
    }

    @Override
    protected void handlePreloadableMissNotifications(){
        List<RtbContext> rtbContexts = new ArrayList<>();
        List<RtbAdAdapter> adAdapters = getPreloadedRTBAdAdapters();
        if(adAdapters != null){
            for (RtbAdAdapter adAdapter : adAdapters){
                if (adAdapter.getWinningContext() != null){
                    rtbContexts.add(adAdapter.getWinningContext());
                }
            }
        }
        handlePreloadableNotifications(RtbNotificationReason.MISS, rtbContexts, null);
    }

    /**
     * May return null; callers here treat null like an empty list.
     */
    protected abstract List<RtbAdAdapter> getPreloadedRTBAdAdapters();
}
