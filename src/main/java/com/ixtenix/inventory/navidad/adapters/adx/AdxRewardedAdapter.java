/*
 * Loads and shows Ad Manager rewarded ads through the shared AdxProxy. setup starts SDK
 * initialization. loadAd builds a bidding request when the request context carries custom
 * targeting, or a plain request otherwise, and then loads through the proxy. The inner
 * LoadListener stores the loaded ad in the ad field, which showAd checks and cleanupAdapter
 * clears. ShowListener turns SDK display, click and reward events into the base adapter's invoke
 * calls. Load failures pass through AdxErrorMapper, and the adapter offers a price threshold as
 * its bidding parameter.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdxRewardedAdapter extends RewardedBaseAdAdapter implements RtbExtParameters, RtbDataConsumerAdapter {


    /**
     * Set only by LoadListener.onAdLoaded and cleared by cleanupAdapter; non-null means ready to
     * show.
     */
    protected RewardedAd ad;
    /**
     * Listeners are kept in fields so the adapter holds them for the whole load or show;
     * cleanupAdapter drops them.
     */
    private OnUserEarnedRewardListener rewardedAdCallback;
    private RewardedAdLoadCallback rewardedAdLoadCallback;

    private final AdxProxy adxProxy;
    private final AdxIbaConfigurator adxIbaConfigurator;
    private final AdxPlacementData adapterPlacements;
    private final AdxPayloadData adapterPayload;
    private final AdxErrorMapper errorMapper;

    public AdxRewardedAdapter(String id, String version, boolean iba, int initTimeoutSeconds,
                             Map<String, String> placements, Map<String, Object> payloadParameters,
                             List<AdapterFilter> filters, AppServices appServices,
                             TaskExecutorService taskExecutorService,
                             AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                             AdxProxy adxProxy, AdxIbaConfigurator adxIbaConfigurator, double visibleAreaScreenPortion) {
        super(id, version, iba, initTimeoutSeconds, filters, appServices, taskExecutorService,
                adAdapterCallbackDispatcher, visibleAreaScreenPortion);

        this.adxProxy = adxProxy;
        this.adxIbaConfigurator = adxIbaConfigurator;
        // Placement and payload maps are converted to typed data once, at construction.
        this.adapterPlacements = Util.parseMapToClass(placements, AdxPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payloadParameters, AdxPayloadData.class);
        this.errorMapper = new AdxErrorMapper();
    }

    @Override
    public void setup(Activity activity) {
        // No listener is passed, so this only starts initialization and does not wait for the
        // result.
        adxProxy.initialize(activity, null);
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");

        // Custom targeting in the request context selects the bidding request; otherwise the plain
        // request is built, which also updates the SDK's global request configuration. On the
        // bidding path the full-screen size in dp fills hb_size when the bidder omits it.
        AdManagerAdRequest AdManagerAdRequest = getRequestContext().getCustomTargeting() != null
                ? adxProxy
                .getRtbPublisherAdRequest(activity.getApplicationContext(),
                        isIba(),
                        appServices,
                        this.adxIbaConfigurator,
                        getRequestContext().getCustomTargeting(),
                        getFullScreenAdSize(activity),
                        this.adapterPayload)
                : adxProxy.getPublisherAdRequest(activity.getApplicationContext(),
                isIba(),
                appServices,
                this.adxIbaConfigurator,
                adapterPlacements,
                adapterPayload);

        rewardedAdLoadCallback = new LoadListener();
        // With a null init listener, loadAdx loads at once without waiting for initialization.
        loadAdx(activity, null, adxProxy, activity,
                adapterPlacements.getPlacement(), rewardedAdLoadCallback, AdManagerAdRequest);

        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * With no listener it loads at once. With one, it asks the proxy to initialize. If the SDK is
     * already initialized, the listener is called directly with a null status. Otherwise a load
     * failure with code "0" is reported right away, and the listener stays queued in the proxy and
     * still runs when initialization completes.
     */
    protected void loadAdx(Context context, OnInitializationCompleteListener initListener,
                           AdxProxy adxProxy, Activity activity, String placement,
                           RewardedAdLoadCallback rewardedAdLoadCallback,
                           AdManagerAdRequest AdManagerAdRequest) {
        if (initListener == null) {
            adxProxy.loadRewarded(activity, placement, rewardedAdLoadCallback, AdManagerAdRequest);
        } else {
            if (adxProxy.initialize(activity, initListener)) {
                initListener.onInitializationComplete(null);
            } else {
                invokeAdLoadFailed(this.errorMapper.mapError(String.valueOf(0), "Adx was not initialized"));
            }
        }
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");

        if (adxProxy.isRewardedLoaded(ad)) {
            // invokeAdShown runs before the SDK presents the ad; onAdImpression later calls
            // invokeAdShownCallback separately.
            invokeAdShown();
            // ShowListener acts as both the full-screen callback and the reward listener, which
            // showRewarded's cast requires.
            rewardedAdCallback = new ShowListener();
            adxProxy.showRewarded(activity, ad, rewardedAdCallback);
        } else {
            invokeAdShowFailed(
                    new AdShowError(
                            AdAdapterShowErrors.AD_NOT_READY,
                            "Adx ad not ready to show ad."));
        }

        LOGGER.debug("showAd() - Exit");
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        // After this, isRewardedLoaded reports false until a new load succeeds.
        ad = null;
        rewardedAdLoadCallback = null;
        rewardedAdCallback = null;
    }

    @Override
    public Map<String, Object> getRtbParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("price_threshold", this.adapterPayload.getPriceThresholdForAdAdapter());
        return  params;
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        return null;
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }

    /*
      Adx full screen content callback.
     */
    public class ShowListener extends FullScreenContentCallback implements OnUserEarnedRewardListener {

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            LOGGER.debug("onRewardedAdFailedToShow() - Invoked");
            AdShowError showError = new AdShowError(
                    AdAdapterShowErrors.OTHER,
                    adError.getMessage());
            invokeAdShowFailed(showError);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LOGGER.debug("onAdShowedFullScreenContent() - Invoked");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            LOGGER.debug("onAdDismissedFullScreenContent() - Invoked");
            // Dismissal is reported with true; reward completion is reported separately through
            // onUserEarnedReward.
            invokeAdDismissed(true);
        }

        @Override
        public void onAdImpression() {
            LOGGER.debug("onAdImpression() - Invoked");
            invokeAdShownCallback();
        }


        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            LOGGER.debug("onUserEarnedReward() - Invoked");
            // Earning the reward marks the ad completed; a user who closes the ad early triggers
            // only the dismissal.
            invokeAdCompleted();
        }

        @Override
        public void onAdClicked() {
            LOGGER.debug("onAdClicked() - Invoked");
            invokeAdClicked();
        }
    }

    /*
    Adx rewarded ad load callback.
     */
    private class LoadListener extends RewardedAdLoadCallback {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            LOGGER.debug("onRewardedAdLoaded() - Invoked");
            // Adapter responses that carry errors are logged for diagnostics only and do not stop
            // the successful load.
            for (AdapterResponseInfo adapterResponse : ad.getResponseInfo().getAdapterResponses()) {
                AdError adError = adapterResponse.getAdError();

                if (adError != null) {
                    LOGGER.debug("Rewarded adapter state: " + adapterResponse.toString());
                }
            }
            // The ad is stored before invokeAdLoaded so that a show started from that callback
            // finds it.
            AdxRewardedAdapter.this.ad = ad;
            invokeAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            LOGGER.debug("onRewardedVideoAdFailedToLoad() - Invoked");

            // The failed load gives no ad object, so this logs the previously stored ad's
            // responses, if any; on a first load nothing is logged.
            if (AdxRewardedAdapter.this.ad != null && AdxRewardedAdapter.this.ad.getResponseInfo() != null) {

                for (AdapterResponseInfo adapterResponse : AdxRewardedAdapter.this.ad.getResponseInfo().getAdapterResponses()) {
                    AdError adError = adapterResponse.getAdError();

                    if (adError != null) {
                        LOGGER.debug("Rewarded adapter state: " + adapterResponse.toString());
                    }
                }
            }

            // The SDK error code serves as both code and message; for example, code 3 becomes
            // mapError("3", "3").
            String error = Integer.toString(loadAdError.getCode());
            invokeAdLoadFailed(errorMapper.mapError(error, error));

        }
    }

    /**
     * Converts screen pixels to dp, truncating; for example, 1080x1920 px at density 2.625 gives
     * 411x731.
     */
    private AdSize getFullScreenAdSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float density = dm.density;
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;

        return new AdSize((int) (((float) widthPixels) / density), (int) (((float) heightPixels) / density));
    }
}
