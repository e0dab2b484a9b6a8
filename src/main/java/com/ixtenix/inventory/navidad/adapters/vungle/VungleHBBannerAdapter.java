/*
 * Wraps the Vungle header-bidding banner flow behind the banner base adapter. setup starts or
 * joins the shared proxy's SDK initialization. loadAd takes the creative markup from the winning
 * RTB context and asks the proxy to load it. getAdView later fetches the banner view for the same
 * placement and markup. Both loadAd and getAdView look up the RTB context again, so the request
 * context must still hold a valid bid when the view is requested. Results reach the base class
 * through its invoke methods, either directly or from the three SDK callback objects held in
 * fields.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.ImpressionTracking;
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePayloadData;
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works both as a banner adapter and as an RTB participant: it consumes preloaded bid data and
 * adds an impression extension and ext parameters to bid requests.
 */
public class VungleHBBannerAdapter extends BannerBaseAdAdapter implements RtbDataConsumerAdapter, RtbExtParameters {

    /**
     * Set only by getAdView and cleared by cleanupAdapter; it is also the view getAdView returns,
     * and a null here leads getAdView to report an AD_NOT_READY show failure.
     */
    private VungleBanner vungleBanner;

    /**
     * Shared proxy that holds the SDK init state and makes the load, readiness and banner-view
     * calls; it is injected, so other adapters can share one instance.
     */
    protected final VungleHBProxy vungleHbProxy;
    /**
     * appId is used for init, and placement for every load, readiness check and banner fetch.
     */
    protected final VunglePlacementData adapterPlacements;
    /**
     * Only its price threshold is read, for the RTB ext parameters.
     */
    protected final VunglePayloadData adapterPayload;
    private final VungleErrorMapper errorMapper;
    private final ImpressionTracking impressionTracking;
    /**
     * Passed both to SDK init and to the consent step before each load.
     */
    private final boolean isIba;

    /**
     * Fetched once in the constructor and reused for the consent step of each load.
     */
    private final JurisdictionZones jurisdictionZones;

    public VungleHBBannerAdapter(final String providerId,
                                 final String adProviderName,
                                 boolean isIba,
                                 int bannerSize,
                                 int layoutWidth,
                                 int layoutHeight,
                                 Map<String, String> placementData,
                                 Map<String, Object> payloadData,
                                 List<AdapterFilter> adapterFilters,
                                 AppServices appServices, TaskExecutorService aTaskExecutorService,
                                 AdAdapterCallbackDispatcher adAdapterCallbackDispatcher, VungleHBProxy vungleHBProxy,
                                 double bidFloor, ImpressionTracking impressionTracking) {
        super(providerId, adProviderName, isIba, bannerSize, layoutWidth, layoutHeight, adapterFilters, appServices,
                aTaskExecutorService, adAdapterCallbackDispatcher, bidFloor);
        this.impressionTracking = impressionTracking;
        // setup, loadAd and getAdView read fields from these parsed objects directly, with no null
        // checks.
        this.adapterPlacements = Util.parseMapToClass(placementData, VunglePlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payloadData, VunglePayloadData.class);
        this.vungleHbProxy = vungleHBProxy;
        this.errorMapper = new VungleErrorMapper();
        this.isIba = isIba;

        jurisdictionZones = appServices.getLegislationService().getJurisdiction();
    }

    @Override
    public void setup(Activity activity) {
        LOGGER.debug("setup() - Invoked");

        // Already initialized does nothing; initializing queues this adapter's callback; otherwise
        // this call starts init. The application context, not the activity, is handed to the SDK.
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
    public BannerAdSizes getBannerAdSize(Context context) {
        return BannerAdSizes.NORMAL;
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // A load needs a bid that the request context still marks as valid for this provider.
        // Without one, the load fails at once with a mapped code 11 error and no SDK call is made.
        RtbContext rtbContext = getRtbContext();
        if (rtbContext == null) {
            LOGGER.debug("Load ad failed - no valid preloaded bid data");
            invokeAdLoadFailed(
                    errorMapper.mapError(String.valueOf(11), "No valid preloaded bid data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }

        String adMarkup = rtbContext.getCreative();
        // A valid bid with a null creative fails the same way, because the markup is what the SDK
        // loads.
        if (adMarkup == null) {
            LOGGER.debug("Load ad failed - missing load data");
            invokeAdLoadFailed(
                    errorMapper.mapError(String.valueOf(11), "Missing load data"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }

        // Consent is pushed to the SDK right before each load, built from the stored jurisdiction
        // and the isIba flag.
        VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
        // The result arrives asynchronously on vungleLoadAdCallback; loadAd itself reports nothing
        // on success.
        vungleHbProxy.loadHBBanner(adapterPlacements.placement, adMarkup, AdConfig.AdSize.BANNER, vungleLoadAdCallback);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAd() - Entry");
        // The bid and markup are resolved again here instead of being kept from loadAd. A miss is
        // reported as a load failure without returning, and the show checks below then run with
        // the null values.
        RtbContext rtbContext = getRtbContext();
        if (rtbContext == null) {
            LOGGER.debug("Load ad failed - no valid preloaded bid data");
            invokeAdLoadFailed(
                    errorMapper.mapError(String.valueOf(11), "No valid preloaded bid data"));
            LOGGER.debug("loadAd() - Exit");
        }

        String adMarkup = (rtbContext != null) ? rtbContext.getCreative() : null;
        if (adMarkup == null) {
            LOGGER.debug("Load ad failed - missing load data");
            invokeAdLoadFailed(
                    errorMapper.mapError(String.valueOf(11), "Missing load data"));
            LOGGER.debug("loadAd() - Exit");
        }

        // Impressions fire and the view is fetched only when the SDK confirms the placement can
        // play this exact markup.
        if (rtbContext != null && adMarkup != null && vungleHbProxy.canPlayBannerAd(adapterPlacements.placement, adMarkup)) {
            // Impression links are read before the banner is fetched, so they fire even if
            // getBannerAd then returns null.
            impressionTracking.triggerImpressions(getRtbContext().getImpressionLinks());
            vungleBanner = vungleHbProxy.getBannerAd(adapterPlacements.placement, adMarkup, playAdCallback);
        } else {
            invokeAdShowFailed(
                    errorMapper.mapShowError(String.valueOf(10), "Vungle HB banner ad is not ready"));
        }

        // Success depends on the returned view, not on the readiness check: a null view is
        // reported as AD_NOT_READY.
        if (vungleBanner != null) {
            invokeAdShown();
        } else {
            invokeAdShowFailed(
                    new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Vungle failed to show ad. View was empty."));
        }

        LOGGER.debug("getAd() - Exit");
        return vungleBanner;
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        // Only the reference is dropped; no call is made on the banner view itself.
        if (vungleBanner != null) {
            vungleBanner = null;
        }
    }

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

    protected RtbContext getRtbContext() {
        RequestContext requestContext = getRequestContext();
        RtbContext ctx = null;
        // A null request context yields null, which the load and show paths treat as no valid bid.
        if (requestContext != null && getRequestContext().getRtbContext() != null) {
            // The loop checks every context and never breaks, so if several bids are valid for
            // this provider, the last one in iteration order is used.
            for (RtbContext r : getRequestContext().getRtbContexts()) {
                if (r.isRtbBidValid(getAdProviderId(), VungleHBBannerAdapter.this)) {
                    ctx = r;
                }
            }
        }
        return ctx;
    }

    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // The request context and its ad unit are used without null checks, so this must only be
        // called while a request is active.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }

    /**
     * Init results are only logged; nothing here makes loadAd wait for init to finish.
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
     * Passes SDK load results to the base class, converting the SDK exception code to a string for
     * the error mapper.
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceId) {
            LOGGER.debug("onAdLoad() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onError(String placementReferenceId, VungleException throwable) {
            LOGGER.debug("onError() - invoked");
            invokeAdLoadFailed(
                    errorMapper.mapError(String.valueOf(throwable.getExceptionCode()), throwable.getLocalizedMessage()));
        }
    };

    /**
     * Of the playback events, only click, leaving the app, errors and viewed reach the base class;
     * the rest are only logged or ignored.
     */
    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked) {
            //unused
        }

        @Override
        public void creativeId(String creativeId) {
            LOGGER.debug("creativeId({}) - Invoked", creativeId);
        }

        @Override
        public void onAdStart(String placementReferenceId) {
            LOGGER.debug("onAdStart() - Invoked");
        }

        @Override
        public void onAdEnd(String placementReferenceId) {
            LOGGER.debug("onAdEnd() - Invoked");
        }

        @Override
        public void onAdClick(String placementReferenceId) {
            LOGGER.debug("onAdClick() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onAdRewarded(String placementReferenceId) {
            LOGGER.debug("onAdRewarded() - Invoked");
        }

        @Override
        public void onAdLeftApplication(String placementReferenceId) {
            LOGGER.debug("onAdLeftApplication() - Invoked");
            // Leaving the application is reported as a dismissal with true.
            invokeAdDismissed(true);
        }

        @Override
        public void onError(String placementReferenceId, VungleException throwable) {
            LOGGER.debug("PlayAdCallback.onError() - Invoked");
            // Play errors keep the SDK's own exception code and message and are mapped as a show
            // error.
            invokeAdShowFailed(errorMapper
                    .mapShowError(Integer.toString(throwable.getExceptionCode()), throwable.getLocalizedMessage()));
        }

        @Override
        public void onAdViewed(String placementReferenceId) {
            LOGGER.debug("onAdViewed() - Invoked");
            invokeAdShown();
        }
    };
}
