/*
 * Rewarded adapter that picks the RTB context whose bidder lists this adapter's provider id among
 * its renderer ids, then has the RTB proxy load a creative through the held renderer adapter and
 * later render it. The proxy reports back through the load and render callback methods, and each
 * one forwards to the matching base-class invoke method. The renderer adapter is kept until
 * cleanup, which sets it to null, so a later load that finds a context fails instead of calling
 * the proxy. It also gives the payload's price threshold to the RTB request as a parameter.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.renderers;

import android.app.Activity;
import android.content.Context;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbProxy;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.O7InventoryRendererAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.RtbCreativeLoadCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.RtbCreativeRenderCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rewarded adapter that loads and renders RTB creatives through an O7 inventory renderer.
 */

public class RtbRendererRewardedAdapter extends RewardedBaseAdAdapter implements
        RtbCreativeLoadCallback,
        RtbDataConsumerAdapter,
        RtbCreativeRenderCallback,
        RtbExtParameters
{

    /**
     * Read only by getRtbParams, which takes the price threshold from it.
     */
    private final RtbAdapterPayload adapterPayload;
    /**
     * Not final because cleanupAdapter sets it to null, and loadAd checks for that before it asks
     * the proxy to load.
     */
    private O7InventoryRendererAdapter o7InventoryRendererAdapter;
    private final RtbProxy rtbProxy;

    public RtbRendererRewardedAdapter(String adProviderId, String sdkId, boolean isIba,
                                      int adAdapterLoadTimeOut,
                                      RtbAdapterPayload rtbAdapterPayload, List<AdapterFilter> filters,
                                      AppServices appServices, TaskExecutorService taskExecutorService,
                                      AdAdapterCallbackDispatcher callbackDispatcher,
                                      O7InventoryRendererAdapter o7InventoryRendererAdapter,
                                      RtbProxy rtbProxy, double score) {
        super(adProviderId, sdkId, isIba, adAdapterLoadTimeOut, filters, appServices,
                taskExecutorService, callbackDispatcher, score);
        this.adapterPayload = rtbAdapterPayload;
        this.rtbProxy = rtbProxy;
        this.o7InventoryRendererAdapter = o7InventoryRendererAdapter;
    }

    /**
     * Cleans up the proxy first, then the renderer if it is still held, and drops the reference so
     * that no later load reuses it.
     */
    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        rtbProxy.cleanup();
        if(o7InventoryRendererAdapter != null) {
            o7InventoryRendererAdapter.cleanUp();
        }
        o7InventoryRendererAdapter = null;
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");

        RequestContext requestContext = getRequestContext();
        RtbContext rtbContext = null;
        // Both the request context and its context list may be null, and in either case no context
        // is chosen and the load fails as no fill.
        if(requestContext != null && getRequestContext().getRtbContexts() != null) {
            // There is no break, so when several contexts list this provider id, the last match in
            // the list is used.
            for(RtbContext context : getRequestContext().getRtbContexts()) {
                if(context != null &&
                        context.getBidder() != null &&
                        context.getBidder().getRendererIds() != null &&
                        context.getBidder().getRendererIds().contains(getAdProviderId())) {
                    rtbContext = context;
                }
            }
        }

        if(rtbContext != null) {
            if(o7InventoryRendererAdapter != null) {
                // Passes this adapter as the load callback, so the result arrives in
                // onCreativeLoadSuccess or onCreativeLoadFailure.
                rtbProxy.loadCreative(o7InventoryRendererAdapter, rtbContext, activity, this);
            }
            else {
                LOGGER.debug("Load failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                // Reported as OTHER rather than no fill because a bidder did claim this adapter
                // but its renderer has already been released.
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER, "O7InventoryRendererAdapter already cleaned up"));
            }
        }
        else {
            LOGGER.debug("Load failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
            // No bidder in the request names this provider id as a renderer, so there is nothing
            // to load.
            invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL,
                    "Failed to load ad for RTB renderer."));
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void onCreativeLoadSuccess() {
        LOGGER.debug("onCreativeLoadSuccess() - Entry");
        invokeAdLoaded();
        LOGGER.debug("onCreativeLoadSuccess() - Exit");
    }

    @Override
    public void onCreativeLoadFailure(AdAdapterLoadErrors errorCode, String description) {
        LOGGER.debug("onCreativeLoadFailure() - Entry");
        // Keeps the error code from the creative loader and adds a fixed prefix to the description
        // so the failure can be traced to this step.
        invokeAdLoadFailed(new AdRequestError(errorCode, "CreativeLoadFail - " + description));
        LOGGER.debug("onCreativeLoadFailure() - Exit");
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // The shown state is reported before rendering starts, while the impression callback only
        // follows once onCreativeRenderSuccess arrives.
        invokeAdShown();
        rtbProxy.renderCreative(o7InventoryRendererAdapter, null, this);
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void onCreativeRenderSuccess() {
        LOGGER.debug("onCreativeRenderSuccess() - Entry");
        invokeAdShownCallback();
        LOGGER.debug("onCreativeRenderSuccess() - Exit");
    }

    @Override
    public void onCreativeRenderFailure(AdAdapterShowErrors errorCode,
                                        String errorMsg) {
        LOGGER.debug("onCreativeRenderFailure() - Entry");
        invokeAdShowFailed(new AdShowError(errorCode, errorMsg));
        LOGGER.debug("onCreativeRenderFailure() - Exit");
    }

    @Override
    public void onCreativeRenderClicked() {
        LOGGER.debug("onCreativeRenderClicked() - Entry");
        invokeAdClicked();
        LOGGER.debug("onCreativeRenderClicked() - Exit");
    }

    @Override
    public void onCreativeRenderClosed() {
        LOGGER.debug("onCreativeRenderClosed() - Entry");
        invokeAdDismissed(true);
        LOGGER.debug("onCreativeRenderClosed() - Exit");
    }

    @Override
    public void onCreativeRenderCompleted() {
        LOGGER.debug("onCreativeRenderCompleted() - Entry");
        invokeAdCompleted();
        LOGGER.debug("onCreativeRenderCompleted() - Exit");
    }

    /**
     * Builds a new map on each call that holds a single entry, the payload's price threshold under
     * the key price_threshold.
     */
    @Override
    public Map<String, Object> getRtbParams() {
        Map<String, Object> data = new HashMap<>();
        data.put("price_threshold", adapterPayload.getPriceThreshold());
        return data;
    }

    /**
     * This adapter adds no impression extension to the RTB request.
     */
    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        return null;
    }

    /**
     * Always true, so this adapter is treated as one that consumes RTB data.
     */
    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }
}
