/*
 * Bidding rewarded-video adapter that loads from the creative found in a valid RtbContext of the
 * current request and displays through FacebookProxy once the ad is neither expired nor unloaded.
 * Its loadAd replaces the inherited one completely: missing bid data or a missing creative is
 * reported as a NO_FILL load failure and no SDK request is made. It shares the inherited
 * rewardedVideoAd field, error mapper and parsed placement and payload with
 * FacebookRewardedAdapter. On a successful show it reports the ad shown, fires the bid's
 * impression links and then asks the proxy to display it.
 */
package com.ixtenix.inventory.navidad.adapters.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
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

class FacebookHbRewardedAdAdapter extends FacebookRewardedAdapter implements RtbDataConsumerAdapter, RtbExtParameters {

    private final ImpressionTracking impressionTracking;

    public FacebookHbRewardedAdAdapter(String adProviderId, String adNetworkName, boolean enabled, int priority,
                                    Map<String, String> placements, Map<String, Object> payload,
                                    List<AdapterFilter> filters, AppServices appServices,
                                    TaskExecutorService taskExecutor, AdAdapterCallbackDispatcher callbackDispatcher,
                                    FacebookProxy facebookProxy, double bid, ImpressionTracking impressionTrackingHelper) {
        super(adProviderId, adNetworkName, enabled, priority, placements, payload, filters, appServices,
                taskExecutor, callbackDispatcher, facebookProxy, bid);
        this.impressionTracking = impressionTrackingHelper;
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // The creative comes only from the bid, so a request without a valid bid cannot proceed.
        RtbContext currentRtbContext = getRtbContext();
        if (currentRtbContext == null) {
            LOGGER.debug("Load ad failed - no valid preloaded bid data");
            // Passing 1001 gives NO_FILL from the mapper.
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(1001), "No valid preloaded bid data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }
        String payload = currentRtbContext.getCreative();
        if (payload == null) {
            LOGGER.debug("Load ad failed - missing load data");
            // A bid that is valid but carries no creative is also reported as NO_FILL.
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(1001), "Missing load data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }
        // rewardedVideoAd is reassigned only when both checks pass. On either early return it
        // keeps whatever the previous load stored.
        rewardedVideoAd = facebookProxy.loadHbRewardedAd(activity,
                adapterPlacements.getPlacement(),
                this,
                this,
                payload);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // An expired ad that still reports as loaded is reported as a show failure only, and is
        // neither reported as shown nor displayed.
        if(facebookProxy.isRewardedAdInvalidated(rewardedVideoAd)) {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_EXPIRED, "Facebook HB rewarded ad has expired."));
        } else if (!facebookProxy.isRewardedLoaded(rewardedVideoAd)) {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Facebook HB rewarded ad is not ready."));
        } else {
            // The order is: report shown, fire the impression links, then display. So the shown
            // event and the impressions precede the proxy's display call.
            invokeAdShown();
            // The bid is resolved again at show time. If none is valid any more, the ad still
            // displays but no impression links fire.
            if (getRtbContext() != null) {
                impressionTracking.triggerImpressions(getRtbContext().getImpressionLinks());
            }
            facebookProxy.showRewardedAd(rewardedVideoAd);
        }
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only delegates: errors are mapped and reported by the inherited handler.
        super.onError(ad, adError);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Only delegates: the impression callback keeps the inherited handling.
        super.onLoggingImpression(ad);
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        return facebookProxy.getRtbImpressionExtension(context);
    }

    /**
     * Because the loop never breaks, the last valid context wins; with valid bids in the second
     * and fourth positions, the fourth is used. Returns null when the request context, its list or
     * any valid bid is missing.
     */
    private RtbContext getRtbContext() {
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
        // A fresh map per call carries the single "price_threshold" entry from the parsed payload.
        Map<String, Object> ext = new HashMap<>();
        ext.put("price_threshold", adapterPayload.getPriceThreshold());
        return ext;
    }
}
