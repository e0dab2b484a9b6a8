/*
 * Shows a banner whose creative comes from an RTB bid. loadAd picks the request's RtbContext whose
 * bidder lists this adapter's provider id, then hands that context and the renderer to
 * RtbProxy.loadCreative. The result comes back through onCreativeLoadSuccess or
 * onCreativeLoadFailure. Later, getAdView takes the view from the renderer, and the render
 * callbacks turn into the base class's shown, failed, clicked and dismissed events. cleanupAdapter
 * sets the renderer to null, and any loadAd after that fails with OTHER.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.renderers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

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
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtbRendererBannerAdapter extends BannerBaseAdAdapter implements RtbDataConsumerAdapter, RtbCreativeLoadCallback,
                                                                             RtbCreativeRenderCallback, RtbExtParameters {

    /**
     * Only the price threshold is read from it here, in getRtbParams.
     */
    private final RtbAdapterPayload adapterPayload;
    private final RtbProxy rtbProxy;
    /**
     * This field is not final because cleanupAdapter sets it to null, and loadAd checks for null
     * to spot a cleaned-up adapter.
     */
    private O7InventoryRendererAdapter o7InventoryRendererAdapter;

    public RtbRendererBannerAdapter(String adProviderId, String adNetworkName, boolean enabled, int displayPriority,
                                    int sizeWidth, int sizeHeight, RtbAdapterPayload adapterPayload,
                                    List<AdapterFilter> adapterFilters,
                                    AppServices appServices, TaskExecutorService taskExecutorService,
                                    AdAdapterCallbackDispatcher dispatcherFacade,
                                    O7InventoryRendererAdapter o7InventoryRendererAdapter,
                                    RtbProxy rtbProxy, double minPrice) {
        super(adProviderId, adNetworkName, enabled, displayPriority, sizeWidth, sizeHeight, adapterFilters,
              appServices, taskExecutorService, dispatcherFacade, minPrice);
        this.adapterPayload = adapterPayload;
        this.rtbProxy = rtbProxy;
        this.o7InventoryRendererAdapter = o7InventoryRendererAdapter;
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");

        // The proxy is cleaned on every call, but the renderer only while it is set, so a second
        // cleanup finds null and skips it.
        rtbProxy.cleanup();
        if (o7InventoryRendererAdapter != null) {
            o7InventoryRendererAdapter.cleanUp();
        }
        o7InventoryRendererAdapter = null;
    }


    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");

        RtbContext foundRtbContext = null;

        // If the request context or its context list is null, nothing matches and the load fails
        // with NO_FILL.
        if (getRequestContext() != null && getRequestContext().getRtbContexts() != null) {
            // The loop does not stop at the first hit, so the last match wins; for example, if
            // contexts A and C both list this provider id, C is used.
            for (RtbContext rtbContext : getRequestContext().getRtbContexts()) {
                if (rtbContext != null) {
                    if (rtbContext.getBidder() != null &&
                        rtbContext.getBidder().getRendererIds() != null &&
                        rtbContext.getBidder().getRendererIds().contains(getAdProviderId())) {

                        foundRtbContext = rtbContext;
                    }
                }
            }
        }

        // No matching context gives NO_FILL, while a match after cleanup gives OTHER, so the two
        // cases can be told apart downstream.
        if (foundRtbContext != null) {
            if (o7InventoryRendererAdapter != null) {
                // This adapter is passed as the load callback, so the result arrives later through
                // onCreativeLoadSuccess or onCreativeLoadFailure, not from this method.
                rtbProxy.loadCreative(o7InventoryRendererAdapter, foundRtbContext, activity, this);
            } else {
                LOGGER.debug("Load failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER, "O7InventoryRendererAdapter already cleaned up"));
            }

        } else {
            LOGGER.debug("Load failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
            invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "Failed to load ad for RTB renderer."));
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
    public void onCreativeLoadFailure(AdAdapterLoadErrors adAdapterLoadError, String errorMessage) {
        LOGGER.debug("onCreativeLoadFailure() - Entry");
        // The renderer's message is kept, with a fixed prefix that marks where the failure came
        // from.
        invokeAdLoadFailed(new AdRequestError(adAdapterLoadError, "CreativeLoadFail - " + errorMessage));
        LOGGER.debug("onCreativeLoadFailure() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");

        // This adapter is passed as the render callback, so render events from this view come back
        // to the onCreativeRender methods below.
        View renderedView = o7InventoryRendererAdapter.getCreativeView(this);
        // Shown is reported as soon as the view is handed over; the separate shown callback waits
        // for onCreativeRenderSuccess.
        invokeAdShown();

        LOGGER.debug("getAdView() - Exit");
        return renderedView;
    }

    @Override
    public void onCreativeRenderSuccess() {
        // This is the second half of the shown reporting that getAdView begins with invokeAdShown.
        invokeAdShownCallback();

    }

    @Override
    public void onCreativeRenderCompleted() {
        //Do nothing
    }

    @Override
    public void onCreativeRenderFailure(AdAdapterShowErrors adAdapterShowError, String errorMessage) {
        invokeAdShowFailed(new AdShowError(adAdapterShowError, errorMessage));
    }

    @Override
    public void onCreativeRenderClicked() {
        LOGGER.debug("onCreativeRenderClicked() - Invoked");

        invokeAdClicked();
    }

    @Override
    public void onCreativeRenderClosed() {
        LOGGER.debug("onCreativeRenderClosed() - Invoked");

        // Passes false here, while the interstitial adapter passes true for the same close event.
        invokeAdDismissed(false);

    }

    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // Filters are matched on this adapter's network name and the current request's ad unit id.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    @Override
    public Map<String, Object> getRtbParams() {
        Map<String, Object> rtbParams = new HashMap<>();
        // The value is a double from the payload's "kvtT" key, which is 0.0 when that key is
        // absent.
        rtbParams.put("price_threshold", adapterPayload.getPriceThreshold());
        return rtbParams;
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        // Banners add no impression extension to the RTB request.
        return null;
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }
}
