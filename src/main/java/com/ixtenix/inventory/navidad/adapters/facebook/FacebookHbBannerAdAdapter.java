/*
 * Bidding variant of the banner adapter. Instead of requesting a placement, it builds the AdView
 * from the creative carried by a valid RtbContext of the current request and loads that view
 * through FacebookProxy. It overrides only the internal load step: missing bid data, a missing
 * creative or a throwing AdView constructor is reported as a load failure and returns false, which
 * stops the inherited loadAd from continuing. getAdView also fires the bid's impression links
 * before the base class reports the ad shown. getRtbParams and getRtbImpressionExtension supply
 * the configured price threshold and the proxy's extension map.
 */
package com.ixtenix.inventory.navidad.adapters.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.ImpressionTracking;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FacebookHbBannerAdAdapter extends FacebookBannerAdapter implements RtbDataConsumerAdapter, RtbExtParameters {

    private final ImpressionTracking impressionTracking;

    public FacebookHbBannerAdAdapter(String adProviderId, String adNetworkName, boolean autocacheable, int priority,
                                int provisionCount, int bannerRefreshInterval,Map<String, String> placements,
                                Map<String, Object> payload, List<AdapterFilter> filters, AppServices appServices,
                                TaskExecutorService taskExecutor,
                                AdAdapterCallbackDispatcher callbackDispatcher,
                                FacebookProxy facebookProxy, double bid, ImpressionTracking impressionTrackingHelper) {
        super(adProviderId, adNetworkName, autocacheable, priority, provisionCount, bannerRefreshInterval, placements,
                payload, filters, appServices, taskExecutor, callbackDispatcher, facebookProxy, bid);
        this.impressionTracking = impressionTrackingHelper;
    }

    @Override
    protected View getAdView() {
        // The context is looked up again at show time, so the impression links come from whichever
        // bid is valid now. If none is valid, no links fire but the view is still returned and
        // reported shown.
        if (getRtbContext() != null) {
            impressionTracking.triggerImpressions(getRtbContext().getImpressionLinks());
        }
        return super.getAdView();
    }

    @Override
    protected boolean internalAdapterLoadAd(Activity factoryActivity) {
        LOGGER.debug("internalAdapterLoadAd() - entry");
        RtbContext currentRtbContext = getRtbContext();
        if (currentRtbContext == null) {
            LOGGER.debug("Load ad failed - no valid preloaded bid data");
            // Code 1001 is passed so the mapper classifies the missing bid as NO_FILL.
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(1001), "No valid preloaded bid data"));
            LOGGER.debug("internalAdapterLoadAd() - Exit");
            return false;
        }
        String payload = currentRtbContext.getCreative();
        if (payload == null) {
            LOGGER.debug("Load ad failed - missing load data");
            // A valid bid without a creative string is treated the same way, as NO_FILL.
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(1001), "Missing load data"));
            LOGGER.debug("internalAdapterLoadAd() - Exit");
            return false;
        }

        AdView hbAdView;
        // Constructor exceptions are caught so that a creative the SDK rejects becomes a load
        // failure instead of propagating out of loadAd.
        try {
            hbAdView = new AdView(factoryActivity,
                    adapterPlacements.getPlacement(),
                    payload);
        } catch (Exception e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            // Code 2001 maps to SDK_INTERNAL_ERROR.
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(2001),
                    "Exception when creating AdView"));
            LOGGER.debug("internalAdapterLoadAd() - Exit");
            return false;
        }

        // The prebuilt view and the same creative go to the proxy. adView is reassigned only on
        // this success path, so every early return leaves the field as it was.
        adView = facebookProxy.loadHbBannerAd(factoryActivity,
                hbAdView,
                this,
                this,
                payload);

        LOGGER.debug("internalAdapterLoadAd() - Exit");
        return true;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only delegates: the error mapping and failure reporting stay in
        // FacebookBannerAdapter.onError.
        super.onError(ad, adError);
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        return facebookProxy.getRtbImpressionExtension(context);
    }

    /**
     * Scans every context of the current request without breaking, so the last one whose bid is
     * valid for this provider and adapter wins. For example, if the first and third contexts are
     * valid, the third is returned. Returns null when there is no request context, no context list
     * or no match.
     */
    protected RtbContext getRtbContext() {
        RtbContext currentRtbContext = null;
        if (null != getRequestContext() && null != getRequestContext().getRtbContexts()) {
            for (RtbContext rtbContext : getRequestContext().getRtbContexts()) {
                if (rtbContext.isRtbBidValid(getAdProviderId(), this)) {
                    currentRtbContext = rtbContext;
                }
            }
        }
        return currentRtbContext;
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }

    @Override
    public Map<String, Object> getRtbParams() {
        // A new map is built on each call, with the single key "price_threshold" read from the
        // parsed payload.
        Map<String, Object> ext = new HashMap<>();
        ext.put("price_threshold", adapterPayload.getPriceThreshold());
        return ext;
    }
}
