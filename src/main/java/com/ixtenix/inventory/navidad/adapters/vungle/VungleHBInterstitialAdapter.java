/*
 * Runs the Vungle header-bidding interstitial flow behind the interstitial base adapter. setup
 * starts or joins the shared proxy's SDK initialization. loadAd hands the winning bid's markup to
 * the proxy to load, and showAd checks readiness and plays that same markup. Both loadAd and
 * showAd resolve the RTB context again from the request context, so the bid must stay valid
 * between them. SDK results come back through three callback fields that pass load, click,
 * dismissal, view and error events to the base class.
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
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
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

/**
 * Consumes preloaded bid data and adds the proxy's impression extension and a price threshold to
 * bid requests.
 */
public class VungleHBInterstitialAdapter extends InterstitialBaseAdAdapter implements RtbDataConsumerAdapter, RtbExtParameters {

    /**
     * Shared proxy that holds the SDK init state and makes the load, readiness and play calls.
     */
    protected final VungleHBProxy vungleHbProxy;
    /**
     * appId feeds init; placement is used for every load, readiness check and play.
     */
    protected final VunglePlacementData adapterPlacements;
    protected final VunglePayloadData adapterPayload;

    private final VungleErrorMapper errorMapper;
    private final ImpressionTracking impressionTracking;
    private final boolean isIba;

    /**
     * Fetched once in the constructor and applied in the consent step before each load.
     */
    private final JurisdictionZones jurisdictionZones;

    public VungleHBInterstitialAdapter(final String providerId, final String aAdProviderName, boolean isIba, int layoutStrategy,
                                       Map<String, String> placementData,
                                       Map<String, Object> payloadData,
                                       List<AdapterFilter> adapterFilters, AppServices appServices,
                                       TaskExecutorService aTaskExecutorService,
                                       AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                                       VungleHBProxy vungleHBProxy, double bidFloor, ImpressionTracking impressionTracking) {
        super(providerId, aAdProviderName, isIba, layoutStrategy, adapterFilters, appServices, aTaskExecutorService, adAdapterCallbackDispatcher, bidFloor);
        this.impressionTracking = impressionTracking;
        this.vungleHbProxy = vungleHBProxy;
        this.adapterPlacements = Util.parseMapToClass(placementData, VunglePlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payloadData, VunglePayloadData.class);
        this.errorMapper = new VungleErrorMapper();
        this.isIba = isIba;

        jurisdictionZones = appServices.getLegislationService().getJurisdiction();
    }


    @Override
    public void setup(Activity activity) {
        LOGGER.debug("setup() - VungleHBInterstitialAdapter.Invoked");

        // Already initialized only logs; initializing queues this adapter's callback; otherwise
        // init starts with the application context.
        if (!vungleHbProxy.isInitialized()) {
            LOGGER.debug("setup() - VungleHBInterstitialAdapter.vungleHBProxy.isInitializing(): {}", vungleHbProxy.isInitializing());
            if (vungleHbProxy.isInitializing()) {
                LOGGER.debug("setup() - VungleHBInterstitialAdapter.vungleHBProxy.addInitCallback()");
                vungleHbProxy.addInitCallback(initCallback);
            } else {
                LOGGER.debug("setup() - VungleHBInterstitialAdapter.vungleHBProxy.init(...)");
                vungleHbProxy.init(adapterPlacements.appId, activity.getApplicationContext(), initCallback, isIba);
            }
        } else {
            LOGGER.debug("setup() - VungleHBInterstitialAdapter.vungleHBProxy.isInitialized");
        }

    }

    /**
     * The init outcome is only logged; loadAd does not wait on it.
     */
    private final InitCallback initCallback = new InitCallback() {
        @Override
        public void onSuccess() {
            LOGGER.debug("onSuccess() - Invoked");
        }

        @Override
        public void onError(VungleException throwable) {
            LOGGER.debug("InitCallback.onError() - Invoked");
            LOGGER.debug("Throwable: {}", throwable.getLocalizedMessage());
        }

        @Override
        public void onAutoCacheAdAvailable(String placementId) {
            LOGGER.debug("onAutoCacheAdAvailable() - Invoked");

        }
    };


    /**
     * Turns SDK load results into a loaded call or a mapped load failure carrying the SDK
     * exception code and message.
     */
    private final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceId) {
            LOGGER.debug("onAdLoad() - VungleHBInterstitialAdapter.Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onError(String placementReferenceId, VungleException throwable) {
            LOGGER.debug("LoadAdCallback.onError() - VungleHBInterstitialAdapter.Invoked");
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(throwable.getExceptionCode()), throwable.getLocalizedMessage()));
        }
    };

    /**
     * Passes the end, click, error and viewed events to the base class; start, rewarded,
     * left-application and creative id are only logged or ignored.
     */
    private final PlayAdCallback playAdCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String placementReferenceId) {
            LOGGER.debug("PlayAdCallback.onAdStart() - Invoked");
        }

        @Override
        public void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked) {
            LOGGER.debug("PlayAdCallback.onAdEnd() - Invoked " + isCTAClicked);
        }

        @Override
        public void onAdEnd(String placementReferenceId) {
            LOGGER.debug("PlayAdCallback.onAdEnd() - Invoked");
            // Only the single-argument end event dismisses the ad; the three-argument variant just
            // logs whether the call to action was clicked.
            invokeAdDismissed(true);
        }

        @Override
        public void onAdRewarded(String placementReferenceId) {

        }

        @Override
        public void onAdClick(String placementReferenceId) {
            LOGGER.debug("PlayAdCallback.onAdEnd() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onAdLeftApplication(String placementReferenceId) {
            LOGGER.debug("PlayAdCallback.onAdLeftApplication() - Invoked");
        }

        @Override
        public void onError(String placementReferenceId, VungleException throwable) {
            LOGGER.debug("PlayAdCallback.onError() - Invoked");
            // Play errors are reported with the fixed code 10 and a not-ready message, not with
            // the SDK exception's own code or message.
            invokeAdShowFailed(errorMapper.mapShowError(String.valueOf(10), "Vungle HB interstitial ad is not ready"));
        }

        @Override
        public void onAdViewed(String placementReferenceId) {
            LOGGER.debug("PlayAdCallback.onAdViewed() - Invoked");
            invokeAdShownCallback();
        }

        @Override
        public void creativeId(final String creativeId) {
            LOGGER.debug("PlayAdCallback.creativeId() - Invoked");
        }
    };

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        // The proxy builds the extension from the given context.
        return vungleHbProxy.getRtbImpressionExtension(context);
    }

    @Override
    public Map<String, Object> getRtbParams() {
        // A new map with a single price_threshold entry is built on each call.
        Map<String, Object> params = new HashMap<>();
        params.put("price_threshold", adapterPayload.getPriceThreshold());
        return params;
    }

    private RtbContext getRtbContext() {
        RequestContext requestContext = getRequestContext();
        RtbContext ctx = null;
        // A null request context or a null context collection yields null. Otherwise the loop
        // never breaks, so the last context reporting a valid bid for this provider is returned.
        if (requestContext != null && getRequestContext().getRtbContexts() != null) {
            for (RtbContext r : getRequestContext().getRtbContexts()) {
                if (r.isRtbBidValid(getAdProviderId(), VungleHBInterstitialAdapter.this)) {
                    ctx = r;
                }
            }
        }
        return ctx;
    }

    /**
     * The same bid lookup as in loadAd runs again at show time. A missing bid or missing markup is
     * reported as a show failure with code 11.
     */
    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        RtbContext rtbContext = getRtbContext();
        if (rtbContext == null) {
            LOGGER.debug("Load ad failed - no valid preloaded bid data");
            invokeAdShowFailed(
                    errorMapper.mapShowError(String.valueOf(11), "No valid preloaded bid data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }

        String adMarkup = rtbContext.getCreative();
        if (adMarkup == null) {
            LOGGER.debug("Load ad failed - missing load data");
            invokeAdShowFailed(
                    errorMapper.mapShowError(String.valueOf(11), "Missing load data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }

        // Readiness is checked for this exact placement and markup pair; if it fails, a code 10
        // show failure is reported and nothing is played.
        if (!vungleHbProxy.canPlayAd(adapterPlacements.placement, adMarkup)) {
            invokeAdShowFailed(errorMapper.mapShowError(String.valueOf(10), "Vungle HB interstitial ad is not ready"));
        } else {
            // Shown is reported and impressions fire before playAd is called, so both happen even
            // if playback later fails through onError.
            invokeAdShown();
            // The context is looked up a second time for the impression links, and this null check
            // guards that second lookup.
            if (getRtbContext() != null) {
                impressionTracking.triggerImpressions(getRtbContext().getImpressionLinks());
            }
            LOGGER.debug("showAd() - Can play ad");
            // A null ad config is passed; playback events arrive on playAdCallback.
            vungleHbProxy.playAd(adapterPlacements.placement, adMarkup, null, playAdCallback);
        }
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Without a valid bid, or with a bid that has no markup, the load fails at once with code
        // 11 and no SDK call is made.
        RtbContext rtbContext = getRtbContext();
        if (rtbContext == null) {
            LOGGER.debug("Load ad failed - no valid preloaded bid data");
            invokeAdLoadFailed(
                    errorMapper.mapError(String.valueOf(11), "No valid preloaded bid data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }

        String adMarkup = rtbContext.getCreative();
        if (adMarkup == null) {
            LOGGER.debug("Load ad failed - missing load data");
            invokeAdLoadFailed(
                    errorMapper.mapError(String.valueOf(11), "Missing load data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }

        // Consent from the stored jurisdiction and the isIba flag is set right before each load.
        VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
        // The result is reported asynchronously by loadAdCallback; no ad config is passed.
        vungleHbProxy.loadHBAd(adapterPlacements.placement, adMarkup, null, loadAdCallback);
        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * Nothing is released here because the adapter keeps no view or per-ad object.
     */
    @Override
    protected void cleanupAdapter() {
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }
}
