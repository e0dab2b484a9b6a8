/*
 * Serves header-bidding rewarded ads from Vungle through the rewarded base adapter, and uses the
 * shared VungleHBProxy for every SDK call. setup starts SDK initialisation or joins one already in
 * flight. loadAd and showAd both look up the winning bid for this adapter in the request's RTB
 * contexts and pass its creative to the proxy as the watermark. The three callback objects
 * translate SDK events into the base class's invoke methods. The adapter also adds the SDK bid
 * token and a price threshold to outgoing bid requests.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import android.app.Activity;
import android.content.Context;

import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.ImpressionTracking;
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePayloadData;
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VungleHBRewardedAdapter extends RewardedBaseAdAdapter implements RtbDataConsumerAdapter, RtbExtParameters {

    protected final VungleHBProxy vungleHbProxy;
    protected final VunglePlacementData adapterPlacements;
    protected final VunglePayloadData adapterPayload;
    private final ImpressionTracking impressionTracking;
    private final VungleErrorMapper errorMapper;
    private final JurisdictionZones jurisdictionZones;
    private final boolean isIba;

    /**
     * The placements and payload maps are converted into typed objects by Util.parseMapToClass;
     * the jurisdiction is read here once and reused for every load.
     */
    public VungleHBRewardedAdapter(final String clientKey, final String adapterIdentifier,
                                 final boolean isIba, final int initializeTimeoutSec,
                                 final Map<String, String> placements,
                                 final Map<String, Object> payloadData,
                                 final List<AdapterFilter> adapterFilters, final AppServices appServices,
                                 final TaskExecutorService taskExecutor,
                                 final AdAdapterCallbackDispatcher callbackDispatcher,
                                 final VungleHBProxy vungleHbProxy, final double fourDecimalsCpm,
                                 final ImpressionTracking impressionTracking) {
        super(clientKey, adapterIdentifier, isIba, initializeTimeoutSec, adapterFilters, appServices,
                taskExecutor, callbackDispatcher, fourDecimalsCpm);
        this.impressionTracking = impressionTracking;
        this.vungleHbProxy = vungleHbProxy;
        this.adapterPlacements = Util.parseMapToClass(placements, VunglePlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payloadData, VunglePayloadData.class);
        this.errorMapper = new VungleErrorMapper();
        this.isIba = isIba;
        this.jurisdictionZones = appServices.getLegislationService().getJurisdiction();
    }

    @Override
    public void setup(Activity activity) {
        LOGGER.debug("setup() - Invoked");
        if (!vungleHbProxy.isInitialized()) {
            LOGGER.debug("setup() - vungleHBProxy.isInitializing(): {}", vungleHbProxy.isInitializing());
            if (vungleHbProxy.isInitializing()) {
                LOGGER.debug("setup() - vungleHBProxy.addInitCallback()");
                vungleHbProxy.addInitCallback(initCallback);
            } else {
                LOGGER.debug("setup() - vungleHBProxy.init(...)");
                vungleHbProxy.init(adapterPlacements.appId, activity.getApplicationContext(), initCallback, isIba);
            }
        }
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        return vungleHbProxy.getRtbImpressionExtension(context);
    }

    @Override
    public Map<String, Object> getRtbParams() {
        Map<String, Object> ext = new HashMap<>();
        ext.put("price_threshold", adapterPayload.getPriceThreshold());
        return ext;
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }

    /**
     * Scans every RTB context and keeps the last one whose bid is valid for this provider and
     * adapter; returns null if there is no request context, it has no context list, or no bid
     * matches.
     */
    private RtbContext getRtbContext() {
        RequestContext requestContext = getRequestContext();
        RtbContext rtbContext = null;
        if (requestContext != null && getRequestContext().getRtbContexts() != null) {
            for (RtbContext context : getRequestContext().getRtbContexts()) {
                if (context.isRtbBidValid(getAdProviderId(), this)) {
                    rtbContext = context;
                }
            }
        }
        return rtbContext;
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // Fails with code 11 when there is no valid bid or it carries no creative, and with code
        // 10 when the SDK cannot play the watermarked ad.
        RtbContext rtbContext = getRtbContext();
        if(rtbContext == null){
            LOGGER.debug("Load ad failed - no valid preloaded bid data");
            // Reported as a show failure with code 11.
            invokeAdShowFailed(errorMapper.mapShowError(String.valueOf(11), "No valid preloaded bid data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }

        String watermarkPayload = rtbContext.getCreative();
        if (watermarkPayload == null) {
            LOGGER.debug("Load ad failed - missing load data");
            invokeAdShowFailed(errorMapper.mapShowError(String.valueOf(11), "Missing load data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }
        // Shown is reported and the bid's impression links fire before playAd is even called, so
        // they count on readiness alone, not on actual playback.
        if (vungleHbProxy.canPlayAd(adapterPlacements.placement, watermarkPayload)) {
            invokeAdShown();
            if (getRtbContext() != null) {
                impressionTracking.triggerImpressions(getRtbContext().getImpressionLinks());
            }
            LOGGER.debug("showAd() - Can play ad");
            // A null AdConfig leaves playback settings to the SDK's defaults.
            vungleHbProxy.playAd(adapterPlacements.placement, watermarkPayload, null, playAdCallback);
        } else {
            invokeAdShowFailed(errorMapper.mapShowError(String.valueOf(10), "Vungle HB rewarded ad is not ready"));
        }
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Same lookup and code-11 failures as showAd, but reported as load failures.
        RtbContext rtbContext = getRtbContext();
        if(rtbContext == null){
            LOGGER.debug("Load ad failed - no valid preloaded bid data");
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(11), "No valid preloaded bid data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }

        String watermarkPayload = rtbContext.getCreative();
        if (watermarkPayload == null) {
            LOGGER.debug("Load ad failed - missing load data");
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(11), "Missing load data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }
        // Consent is pushed to the shared jurisdiction holder just before each load, so the SDK
        // sees this adapter's jurisdiction and isIba value.
        VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
        // May block for up to about 1.5 s inside the proxy while SDK init is still running.
        vungleHbProxy.loadHBAd(adapterPlacements.placement, watermarkPayload, null, loadAdCallback);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected void cleanupAdapter() {
        // intentionally empty
    }

    /**
     * Only logs; the load path does not wait on it because the proxy polls for init itself.
     */
    private final InitCallback initCallback = new InitCallback() {
        @Override
        public void onSuccess() {
            LOGGER.debug("onSuccess() - Invoked");
        }

        @Override
        public void onError(VungleException exception) {
            LOGGER.debug("InitCallback.onError() - Invoked");
            LOGGER.debug("Throwable: {}", exception.getLocalizedMessage());
        }

        @Override
        public void onAutoCacheAdAvailable(String s) {
            LOGGER.debug("onAutoCacheAdAvailable() - Invoked");
        }
    };

    private final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String s) {
            LOGGER.debug("onAdLoad() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onError(final String id, final VungleException exception) {
            LOGGER.debug("LoadAdCallback.onError() - Invoked");
            // The SDK's exception code and message are turned into a load error by the mapper.
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(exception.getExceptionCode()), exception.getLocalizedMessage()));
        }
    };


    /**
     * Maps playback events: single-argument onAdEnd dismisses, onAdRewarded completes, onAdClick
     * clicks and onAdViewed confirms the impression; the three-argument onAdEnd only logs.
     */
    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void creativeId(String creativeId) {
            LOGGER.debug("PlayAdCallback.creativeId() - Invoked");

        }

        @Override
        public void onAdStart(String s) {
            LOGGER.debug("PlayAdCallback.onAdStart() - Invoked");
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            LOGGER.debug("PlayAdCallback.onAdEnd() - Invoked " + isCTAClicked);
        }

        @Override
        public void onAdEnd(String s) {
            LOGGER.debug("PlayAdCallback.onAdEnd() - Invoked");
            // Passing true reports the dismissal with the flag set, whether or not a reward was
            // earned.
            invokeAdDismissed(true);
        }

        @Override
        public void onAdClick(String s) {
            LOGGER.debug("PlayAdCallback.onAdEnd() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onAdRewarded(String s) {
            invokeAdCompleted();
        }

        @Override
        public void onAdLeftApplication(String s) {
            LOGGER.debug("PlayAdCallback.onAdLeftApplication() - Invoked");
        }

        @Override
        public void onError(String s, VungleException exception) {
            LOGGER.debug("PlayAdCallback.onError() - Invoked");
            // Ignores the SDK exception and always reports code 10 with a fixed message.
            invokeAdShowFailed(errorMapper.mapShowError(String.valueOf(10), "Vungle HB interstitial ad is not ready"));
        }

        @Override
        public void onAdViewed(String s) {
            LOGGER.debug("PlayAdCallback.onAdViewed() - Invoked");
            invokeAdShownCallback();
        }
    };
}
