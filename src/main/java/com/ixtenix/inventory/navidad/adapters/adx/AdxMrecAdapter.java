package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.ads.mrec.MrecBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdxMrecAdapter extends MrecBaseAdAdapter implements RtbExtParameters, RtbDataConsumerAdapter {

    private final AdxProxy adxProxy;
    private final AdxIbaConfigurator adxIbaConfigurator;
    private final AdxPlacementData adapterPlacements;
    private final AdxPayloadData adapterPayload;
    private AdListener adListener;
    /**
     * Protected so that subclasses can assign the view produced by their own load path. It stays
     * null until a load has run.
     */
    protected AdManagerAdView publisherAdview;
    private final AdxErrorMapper errorMapper;

    public AdxMrecAdapter(String adAdapterName,
                          String instanceId,
                          boolean isIbaSupported,
                          int impressionDepth,
                          Map<String, String> placements,
                          Map<String, Object> payload,
                          List<AdapterFilter> adapterFilters,
                          AppServices appServices,
                          TaskExecutorService executorService,
                          AdAdapterCallbackDispatcher callbackDispatcher,
                          double priceThresholdForAdAdapter) {
        super(adAdapterName, instanceId, isIbaSupported, impressionDepth, adapterFilters, appServices, executorService, callbackDispatcher, priceThresholdForAdAdapter);
        adxProxy = AdxProxy.getInstance(instanceId);
        adxIbaConfigurator = AdxIbaConfigurator.getInstance(instanceId);
        // The maps are converted once here, and from then on loadAd and getRtbParams read only the
        // typed copies.
        adapterPlacements = Util.parseMapToClass(placements, AdxPlacementData.class);
        adapterPayload = Util.parseMapToClass(payload, AdxPayloadData.class);

        errorMapper = new AdxErrorMapper();
    }

    @Override
    public void setup(Activity activity) {
        adxProxy.initialize(activity, null);
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        String mPlacement = adapterPlacements.getPlacement();
        // A fresh listener per load resets its click flag, so at most one click is reported for
        // each load.
        adListener = new AdxCallback();
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        AdManagerAdRequest adRequest;
        // Custom targeting on the request context selects the RTB request; without it a plain
        // request is built from the placement data.
        if (getRequestContext().getCustomTargeting()!=null) {
            for(final RtbContext rtbContext: getRequestContext().getRtbContexts()){
                // When any bidder reports the network id Amazon (compared ignoring case), the size
                // becomes a new AdSize built from the medium rectangle's width and height instead
                // of the shared constant. The dimensions stay the same.
                if(rtbContext.getBidder().getNetworkId().equalsIgnoreCase("Amazon")){
                    adSize = new AdSize(AdSize.MEDIUM_RECTANGLE.getWidth(), AdSize.MEDIUM_RECTANGLE.getHeight());
                }
            }
            adRequest = adxProxy.getRtbPublisherAdRequest(activity, this.isIba(), appServices, adxIbaConfigurator, getRequestContext().getCustomTargeting(), adSize, adapterPayload);
        } else {
            adRequest = adxProxy.getPublisherAdRequest(activity, this.isIba(), appServices, adxIbaConfigurator, adapterPlacements, adapterPayload);
        }
        // The listener argument is null here, so this class's own loadAdx loads immediately;
        // overriding subclasses may substitute their own listener.
        loadAdx(activity,
               null,
                adxProxy,
                activity,
                mPlacement,
                adSize,
                adListener,
                adRequest);
        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * With a null listener the banner is requested at once and the returned view is stored.
     * Otherwise the proxy's initialize is called with the listener. A true result runs the
     * listener immediately with a null status. A false result reports a load failure mapped from
     * code 0 and a fixed message, and nothing is loaded.
     */
    protected void loadAdx(Context context,
                           OnInitializationCompleteListener onInitializationCompleteListener,
                           final AdxProxy adxProxy,
                           final Activity activity,
                           final String placement,
                           final AdSize adSize,
                           final AdListener adxCallback,
                           final AdManagerAdRequest adRequest) {
        if (onInitializationCompleteListener == null) {
            publisherAdview = adxProxy.loadMrecAd(activity, placement, adSize, adxCallback, adRequest);
        } else {
            boolean state = adxProxy.initialize(activity, onInitializationCompleteListener);
            if (state) {
                onInitializationCompleteListener.onInitializationComplete(null);
            } else {
                invokeAdLoadFailed(errorMapper.mapError(String.valueOf(0), "Adx was not initialized"));
            }
        }
    }

    @Override
    protected void cleanupAdapter() {
    }

    @Override
    public Map<String, Object> getRtbParams () {
        Map<String,Object> map = new HashMap<>();
        map.put("price_threshold", adapterPayload.getPriceThresholdForAdAdapter());
        return map;
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        return null;
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }

    @Override
    protected View getAdView() {
        // Reports the ad as shown every time the view is fetched, before returning it; the SDK's
        // impression event is reported separately through invokeAdShownCallback.
        LOGGER.debug("getAdView() - Entry");
        invokeAdShown();
        LOGGER.debug("getAdView() - Exit");
        return publisherAdview;
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Invoked");
        if (publisherAdview != null) {
            publisherAdview.destroy();
        }
        invokeAdDismissed(true);
    }

    private class AdxCallback extends AdListener {

        /**
         * Shared by onAdOpened and onAdClicked, so whichever fires first reports the click and the
         * other is ignored.
         */
        boolean adClicked = false;

        @Override
        public void onAdClosed() {
            LOGGER.debug("onAdClosed() - Invoked");
            invokeAdDismissed(false);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", loadAdError.getCode());
            // Response info is only logged, once for each mediation adapter response that carries
            // an error. The reported failure comes solely from the top-level code and message.
            if (publisherAdview != null && publisherAdview.getResponseInfo() != null) {
                List<AdapterResponseInfo> adapterResponses = publisherAdview.getResponseInfo().getAdapterResponses();
                for (AdapterResponseInfo adapterResponse : adapterResponses) {
                    if (adapterResponse.getAdError() != null) {
                        LOGGER.debug("Mrec adapter state: " + adapterResponse.toString());
                    }
                }
            }
            String errorCode = Integer.toString(loadAdError.getCode());
            invokeAdLoadFailed(errorMapper.mapError(errorCode, loadAdError.getMessage()));
        }

        @Override
        public void onAdOpened() {
            LOGGER.debug("onAdOpened() - Invoked");
            if (!adClicked) {
                invokeAdClicked();
                adClicked = true;
            }
        }

        @Override
        public void onAdClicked() {
            LOGGER.debug("onAdClicked() - Invoked");
            if (!adClicked) {
                invokeAdClicked();
                adClicked = true;
            }
        }

        @Override
        public void onAdLoaded() {
            LOGGER.debug("onAdLoaded() - Invoked");
            if (publisherAdview != null) {
                if (publisherAdview.getResponseInfo() != null) {
                    LOGGER.debug("Mrec adapter state: " + publisherAdview.getResponseInfo().toString());
                }
                // Restricts the view's accepted sizes to the one it loaded with, before the load
                // is reported.
                publisherAdview.setAdSizes(publisherAdview.getAdSize());
            }
            invokeAdLoaded();
        }

        @Override
        public void onAdImpression() {
            // Code to be executed when an impression is recorded
            // for an ad.
            LOGGER.debug("onAdImpression() - Invoked");
            invokeAdShownCallback();
        }
    }
}
