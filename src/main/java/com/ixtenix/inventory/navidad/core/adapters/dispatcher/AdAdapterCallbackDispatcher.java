/*
 * Declares the contract for reporting ad adapter lifecycle events. Dispatch methods cover load,
 * show, click, dismissal, completion, filtering and preload outcomes. Invoke methods cover load
 * results. Track methods take auction ids, payouts or selection data. Setters register three
 * separate callback types. The interface holds no state of its own, and every method except the
 * setters, cleanup and isAdLoaded receives the adapter that the event concerns.
 */
package com.ixtenix.inventory.navidad.core.adapters.dispatcher;

import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterLoadCallback;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterProcessorLoadCallback;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.BaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;

import java.util.Map;

public interface AdAdapterCallbackDispatcher {
    void dispatchAdLoadFailed(BaseAdAdapter adAdapter, AdRequestError adRequestError);
    void dispatchAdLoaded(BaseAdAdapter adAdapter);
    void dispatchAdShown(BaseAdAdapter adAdapter);
    void dispatchAdClicked(BaseAdAdapter adAdapter);
    void dispatchAdShowFailed(BaseAdAdapter adAdapter, AdShowError adShowError);
    /**
     * unlockReward is a boxed Boolean, so a caller may pass null as well as true or false, and an
     * implementation has to handle all three.
     */
    void dispatchAdDismissed(BaseAdAdapter adAdapter, Boolean unlockReward);
    void dispatchAdRequestFiltered(BaseAdAdapter adAdapter, AdapterFilter filter);
    void dispatchAdRequested(BaseAdAdapter adAdapter);
    /**
     * The preload variants each carry the RequestContext of the request they belong to; the plain
     * load events do not.
     */
    void dispatchAdPreloadFailed(BaseAdAdapter adAdapter, AdRequestError adRequestError, RequestContext requestContext);
    void dispatchAdPreloaded(BaseAdAdapter adAdapter, Map<String, String> adSelectionsData, RequestContext requestContext);
    void dispatchAdPreloadRequested(BaseAdAdapter adAdapter, RequestContext requestContext);
    /**
     * Takes the filter reason as a String, unlike dispatchAdRequestFiltered, which receives the
     * AdapterFilter itself.
     */
    void dispatchAdPreloadRequestFiltered(BaseAdAdapter adAdapter, String filterReason, RequestContext requestContext);
    void dispatchAdCompleted(BaseAdAdapter adAdapter);
    void invokeAdLoaded(BaseAdAdapter adAdapter);
    void invokeAdLoadFailed(BaseAdAdapter adAdapter, AdRequestError adRequestError);
    /**
     * Tracking methods take AdAdapter instead of BaseAdAdapter, and payouts are boxed Doubles that
     * may be null.
     */
    void trackAdRequested(AdAdapter adAdapter, String auctionId, Double auctionPayout, Boolean isLoadRequest);
    void trackHbLoaderAdRequested(AdAdapter adAdapter);
    void trackAdLoaded(AdAdapter adAdapter, Double auctionPayout);
    void trackHbLoaderAdLoaded(AdAdapter adAdapter, Map<String, String> adSelectionsData);
    void trackAdLoadFailed(AdAdapter adAdapter, AdRequestError adRequestError, Double auctionPayout);
    void trackHbLoaderAdLoadFailed(AdAdapter adAdapter, AdRequestError adRequestError);
    void trackAdRequestFiltered(AdAdapter adAdapter, AdapterFilter filter);
    void trackHbLoaderAdRequestFiltered(AdAdapter adAdapter, AdapterFilter adapterFilter);
    /**
     * Each setter registers one of three distinct callback types: load, show and processor load.
     */
    void setAdAdapterLoadCallback(AdAdapterLoadCallback adAdapterLoadCallback);
    void setAdAdapterShowCallback(AdAdapterShowCallback adAdapterShowCallback);
    void setAdAdapterProcessorLoadCallback(AdAdapterProcessorLoadCallback adAdapterProcessorLoadCallback);
    void dispatchAdShownForCallback(BaseAdAdapter baseAdapter);
    void cleanup();
    boolean isAdLoaded();
}
