/*
 * Serves Fyber banner ads through the BannerBaseAdAdapter lifecycle. setup initialises the proxy
 * with the parsed placement data. loadAd then builds new listeners, a controller, a spot and a
 * layout, and asks the proxy to request an ad. The request listener turns the SDK's load result
 * into loaded or load-failed callbacks. getAdView attempts to show the ad and returns the layout,
 * or null on failure. cleanupAdapter releases the spot and listeners, so a later loadAd starts
 * from fresh objects.
 */
package com.ixtenix.inventory.navidad.adapters.fyber;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.fyber.payload.FyberPayloadData;
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class FyberBannerAdapter extends BannerBaseAdAdapter {

    /**
     * Placement and payload are parsed once in the constructor and reused for every load.
     */
    private final FyberPlacementData fyberPlacementData;
    private final FyberPayloadData fyberPayloadData;
    private final FyberProxy fyberProxy;
    private final FyberIbaConfigurator fyberIbaConfigurator;
    private final FyberErrorMapper errorMapper;

    /**
     * These are replaced on each loadAd and read by getAdView and cleanupAdapter, so getAdView is
     * only meaningful after loadAd.
     */
    private InneractiveAdSpot spot = null;
    private InneractiveAdViewUnitController controller = null;
    private ViewGroup layout = null;

    private FyberEventsListener fyberEventsListener;
    private FyberRequestListener fyberRequestListener;

    public FyberBannerAdapter(String adProviderId, String sdkId, boolean isIba, int adapterLoadTimeoutSecs, int reloadIntervalSecs, int refreshIntervalSecs, List<AdapterFilter> filters, AppServices appServices, TaskExecutorService taskExecutorService, AdAdapterCallbackDispatcher callbackDispatcher, Map<String, String> placement, Map<String, Object> extParameters, FyberProxy fyberProxy, FyberIbaConfigurator fyberIbaConfigurator, double score){
        super(adProviderId, sdkId, isIba, adapterLoadTimeoutSecs, reloadIntervalSecs, refreshIntervalSecs, filters, appServices, taskExecutorService, callbackDispatcher, score);
        // Converts the raw placement and ext maps into typed objects. The ext map may carry the
        // "aDS" key added by the factory.
        this.fyberPlacementData = Util.parseMapToClass(placement, FyberPlacementData.class);
        this.fyberPayloadData = Util.parseMapToClass(extParameters, FyberPayloadData.class);
        this.fyberProxy = fyberProxy;
        this.fyberIbaConfigurator = fyberIbaConfigurator;

        this.errorMapper = new FyberErrorMapper();
    }


    @Override
    public void setup(Activity activity){
        LOGGER.debug("setup() - Entry");
        super.setup(activity);
        // The proxy gets the application context rather than the activity, so it does not hold on
        // to the activity.
        fyberProxy.init(activity.getApplicationContext(), fyberPlacementData);
        LOGGER.debug("setup() - Exit");

    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        super.loadAd(activity);

        // New listener objects are made on each load. Callbacks from an earlier spot's listeners
        // still call back into this same adapter.
        fyberEventsListener = new FyberEventsListener();
        fyberRequestListener = new FyberRequestListener();

        // The order matters: the controller is needed to create the spot, and the spot is what
        // loadBannerAd requests.
        controller = fyberProxy.createBannerController(fyberEventsListener);
        spot = fyberProxy.createBannerSpot(controller, fyberRequestListener);
        layout = fyberProxy.createBannerLayout(activity);

        // The IBA flag and the configurator are passed along so the proxy can apply consent and
        // user data to the request.
        fyberProxy.loadBannerAd(appServices, fyberIbaConfigurator, fyberPlacementData, fyberPayloadData, spot, getAdNetworkName(), isIba());
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");

        // When showing fails, an AD_NOT_READY error is reported and layout is cleared, so this
        // method returns null.
        if(fyberProxy.showBannerAd(spot, controller, layout)){
            invokeAdShown();
            LOGGER.debug("getAdView() - Exit");

        }else{
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Fyber not ready to show banner ad."));
            layout = null;
        }

        LOGGER.debug("getAdView() - Exit");

        return layout;
    }

    @Override
    protected void cleanupAdapter() {

        // The view is unbound before the spot is destroyed. layout is not cleared here and may be
        // null if an earlier show failed.
        if(controller != null){
            controller.unbindView(layout);
        }

        // spot is set to null so that a second cleanup does not destroy it again.
        if(spot != null){
            spot.destroy();
            spot = null;
        }

        fyberEventsListener = null;
        fyberRequestListener = null;
    }

    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // Builds the filter context from the current fetch count, the network name and the
        // request's ad unit id. It needs a request context with an ad unit.
        return new SampleAdapterFilterContext.Builder().loadCount(numOfFetchCalls.get()).networkName(getAdNetworkName()).adUnit(getRequestContext().getAdUnit().getId()).build();
    }

    /**
     * Returns null before the first loadAd and after cleanupAdapter.
     */
    public InneractiveAdViewEventsListener getAdEventsListener() {
        return fyberEventsListener;
    }

    public InneractiveAdSpot.RequestListener getAdRequestListener() {
        return fyberRequestListener;
    }

    private class FyberRequestListener implements InneractiveAdSpot.RequestListener {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
            LOGGER.debug("onInneractiveSuccessfulAdRequest() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            LOGGER.debug("onInneractiveFailedAdRequest() - Invoked");
            // Passes the enum name as the code for mapping and its toString as the message. For
            // example, NO_FILL is mapped to the NO_FILL load error.
            invokeAdLoadFailed(errorMapper.mapError(inneractiveErrorCode.name(), inneractiveErrorCode.toString()));
        }
    }

    private class FyberEventsListener implements InneractiveAdViewEventsListener {
        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            // An impression from the SDK is reported through a separate shown callback, apart from
            // the invokeAdShown call in getAdView.
            invokeAdShownCallback();
            LOGGER.debug("onAdImpression() - Invoked");
        }

        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            LOGGER.debug("onAdClicked() - Invoked");
            invokeAdClicked();
        }

        /**
         * These SDK events are only logged and reach no adapter callback.
         */
        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            LOGGER.debug("onAdWillCloseInternalBrowser() - Invoked");
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            LOGGER.debug("onAdWillOpenExternalApp() - Invoked");
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            LOGGER.debug("onAdEnteredErrorState() - Invoked");
        }

        @Override
        public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {
            LOGGER.debug("onAdExpanded() - Invoked");
        }

        @Override
        public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {
            LOGGER.debug("onAdResized() - Invoked");
        }

        @Override
        public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {
            LOGGER.debug("onAdCollapsed() - Invoked");
            // Collapsing the ad is reported as a dismissal with the argument false.
            invokeAdDismissed(false);
        }
    }
}
