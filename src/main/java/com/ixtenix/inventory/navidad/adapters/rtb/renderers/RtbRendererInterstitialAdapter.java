/*
 * Shows a full-screen interstitial whose creative comes from an RTB bid. loadAd picks the
 * request's RtbContext whose bidder lists this adapter's provider id and loads it through RtbProxy
 * with the renderer, and the result returns through the load callbacks. showAd reports the ad as
 * shown and then asks the proxy to render, and the render callbacks turn into shown, failed,
 * clicked and dismissed events. cleanupAdapter sets the renderer to null, after which loadAd fails
 * with OTHER.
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
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtbRendererInterstitialAdapter extends InterstitialBaseAdAdapter implements RtbDataConsumerAdapter, RtbCreativeLoadCallback,
                                                                                         RtbCreativeRenderCallback, RtbExtParameters {

    /**
     * Read only for the price threshold, in getRtbParams.
     */
    private final RtbAdapterPayload adapterPayload;
    private final RtbProxy rtbProxy;
    /**
     * This field is not final because cleanupAdapter sets it to null, and loadAd checks for null
     * to spot a cleaned-up adapter.
     */
    private O7InventoryRendererAdapter o7InventoryRendererAdapter;

    public RtbRendererInterstitialAdapter(String adProviderId, String adNetworkName, boolean enabled, int displayPriority,
                                          RtbAdapterPayload adapterPayload,
                                          List<AdapterFilter> adapterFilters,
                                          AppServices appServices, TaskExecutorService taskExecutorService,
                                          AdAdapterCallbackDispatcher dispatcherFacade, O7InventoryRendererAdapter o7InventoryRendererAdapter,
                                          RtbProxy rtbProxy, double priceThreshold) {
        super(adProviderId, adNetworkName, enabled, displayPriority, adapterFilters, appServices, taskExecutorService, dispatcherFacade,
              priceThreshold);
        this.adapterPayload = adapterPayload;
        this.rtbProxy = rtbProxy;
        this.o7InventoryRendererAdapter = o7InventoryRendererAdapter;
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");

        // The proxy is always cleaned, but the renderer only while it is set, so a repeated
        // cleanup does no harm.
        rtbProxy.cleanup();
        if (o7InventoryRendererAdapter != null) {
            o7InventoryRendererAdapter.cleanUp();
        }
        o7InventoryRendererAdapter = null;
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");

        RtbContext foundRtbContext = null;

        // A null or empty context list skips the search, so the load ends with NO_FILL.
        if (getRequestContext() != null && getRequestContext().getRtbContexts() != null && !getRequestContext().getRtbContexts().isEmpty()) {
            // The loop does not break, so when several contexts list this provider id, the last
            // one in the list is used.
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

        // No match gives NO_FILL, while a match after cleanup gives OTHER.
        if (foundRtbContext != null) {
            if (o7InventoryRendererAdapter != null) {
                // The outcome arrives later through onCreativeLoadSuccess or
                // onCreativeLoadFailure, because this adapter is the load callback.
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
        // The renderer's message is kept, with a prefix showing that the creative load failed.
        invokeAdLoadFailed(new AdRequestError(adAdapterLoadError, "CreativeLoadFail - " + errorMessage));
        LOGGER.debug("onCreativeLoadFailure() - Exit");
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");

        // Shown is reported before rendering starts; the shown callback follows only when
        // onCreativeRenderSuccess arrives.
        invokeAdShown();
        // Renders the creative that loadAd loaded into this same renderer, with this adapter
        // receiving the render events.
        rtbProxy.renderCreative(o7InventoryRendererAdapter, null, this);

        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void onCreativeRenderSuccess() {
        LOGGER.debug("onCreativeRenderSuccess() - Entry");

        // This completes the shown reporting that showAd began with invokeAdShown.
        invokeAdShownCallback();

        LOGGER.debug("onCreativeRenderSuccess() - Exit");
    }

    @Override
    public void onCreativeRenderCompleted() {
        //Do nothing
    }

    @Override
    public void onCreativeRenderFailure(AdAdapterShowErrors adAdapterShowError, String errorMessage) {
        LOGGER.debug("onCreativeRenderFailure() - Entry");

        invokeAdShowFailed(new AdShowError(adAdapterShowError, errorMessage));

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

        // Passes true here, while the banner adapter passes false for the same close event.
        invokeAdDismissed(true);

        LOGGER.debug("onCreativeRenderClosed() - Exit");
    }

    @Override
    public Map<String, Object> getRtbParams() {
        Map<String, Object> rtbParams = new HashMap<>();
        // The payload's "kvtT" value is sent under the key "price_threshold", and it is 0.0 when
        // that key is absent.
        rtbParams.put("price_threshold", adapterPayload.getPriceThreshold());
        return rtbParams;
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        // Interstitials add no impression extension to the RTB request.
        return null;
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }

}
