/*
 * Adapts an AdMob rewarded ad to the FullpageAdProviderProxy contract. load builds a request
 * through AdmobProxy and starts an asynchronous load. The load callback stores the delivered ad
 * back on this adapter and reports adLoaded, or a mapped adLoadFailed. show hands that ad to
 * AdmobProxy once, clearing the field first, and routes impression, click, close, show-failure and
 * reward events to the proxy callback. Calls are expected in the order load, wait for adLoaded,
 * then show; clean only drops a pending ad.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobRewardedAdapter implements FullpageAdProviderProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Parsed once from the provider maps in the constructor. adapterPlacements supplies both the
     * ad unit id for load and the input for the content-rating step of each request.
     */
    private final AdmobPayloadData adapterPayload;
    private final AdmobPlacementData adapterPlacements;
    private final AdmobIbaConfigurator admobIbaConfigurator;
    private final AdmobErrorMapper errorMapper;

    private final AdmobProxy admobProxy;

    /**
     * Passed to the configurator on every request for the child-directed setting.
     */
    private final boolean isIba;

    /**
     * Set by load and read by show. It is the same object that the nested callbacks hold weakly.
     */
    private AdProviderProxyCallback adProviderProxyCallback;

    /**
     * These fields keep the current SDK callbacks reachable from the adapter, since the callbacks
     * themselves refer back only weakly. Each new load or show replaces them.
     */
    private AdmobLoadCallback admobLoadCallback;
    private AdmobShowCallback admobShowCallback;
    private AdmobRewardListener admobRewardListener;

    /**
     * This is set only by AdmobLoadCallback.onAdLoaded and is cleared by load, show and clean.
     */
    private RewardedAd rewardedAd;

    public AdmobRewardedAdapter(Map<String, String> providerPlacements, Map<String, Object> providerPayload, boolean isIba, final AdmobProxy admobProxy, AdmobIbaConfigurator admobIbaConfigurator, AppServices appServices) {
        adapterPlacements = Util.parseMapToClass(providerPlacements, AdmobPlacementData.class);
        adapterPayload = Util.parseMapToClass(providerPayload, AdmobPayloadData.class);
        this.admobProxy = admobProxy;
        this.admobIbaConfigurator = admobIbaConfigurator;
        errorMapper = new AdmobErrorMapper();

        this.isIba = isIba;
    }

    @Override
    public void clean() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        rewardedAd = null;
    }

    @Override
    public void load(final Activity activity, final AdProviderProxyCallback adapterCallback) {
        LOGGER.debug("loadAd() - Entry");
        // Dropping any earlier ad first means show reports AD_NOT_READY until this load's callback
        // delivers a new one.
        rewardedAd = null;
        adProviderProxyCallback = adapterCallback;
        admobLoadCallback = new AdmobLoadCallback(this, adapterCallback, errorMapper);
        // The placement value is used directly as the AdMob ad unit id.
        String form = adapterPlacements.getPlacement();
        AdRequest adRequest = admobProxy.getAdRequest(activity.getApplicationContext(), isIba, admobIbaConfigurator, adapterPlacements);

        admobProxy.loadRewardedVideoAd(activity, form, admobLoadCallback, adRequest);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void setup(Activity activity) {
        // Empty Body
    }

    @Override
    public void show(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // The check is only for null, so this branch runs at most once for each delivered ad.
        if (admobProxy.isRewardedVideoLoaded(rewardedAd)) {
            // adShown is reported before the SDK is asked to show. As a result,
            // onAdFailedToShowFullScreenContent can still follow an adShown for the same ad.
            adProviderProxyCallback.adShown();
            admobShowCallback = new AdmobShowCallback(adProviderProxyCallback, errorMapper);
            admobRewardListener = new AdmobRewardListener(adProviderProxyCallback);

            // Taking the ad out of the field before showing it makes each loaded ad showable once.
            // A second show without a new load goes to the not-ready branch.
            RewardedAd adToShow = rewardedAd;
            rewardedAd = null;
            admobProxy.showRewardedVideoAd(activity, adToShow, admobShowCallback, admobRewardListener);
        } else {
            // When nothing is loaded, including after clean or a previous show, the failure is
            // reported at once with AD_NOT_READY.
            AdShowError loadError = new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Admob rewarded ad not ready to show");
            adProviderProxyCallback.adShowFailed(loadError);
        }
        LOGGER.debug("showAd() - Exit");
    }

    /**
     * These getters return the callback objects last created by load and show. Each is null until
     * its creating method has run.
     */
    public RewardedAdLoadCallback getAdmobLoadCallback() {
        return admobLoadCallback;
    }

    public FullScreenContentCallback getAdmobShowCallback() {
        return admobShowCallback;
    }

    public OnUserEarnedRewardListener getOnUserEarnedRewardListener() {
        return admobRewardListener;
    }

    /**
     * Holds the adapter, the proxy callback and the error mapper weakly, so a pending load does
     * not keep them alive. If any of them has been collected, the matching event is dropped
     * without notice.
     */
    private static class AdmobLoadCallback extends RewardedAdLoadCallback {
        private final WeakReference<AdProviderProxyCallback> adProviderProxyCallback;
        private final WeakReference<AdmobErrorMapper> errorMapper;
        private final WeakReference<AdmobRewardedAdapter> admobRewardedAdapter;

        public AdmobLoadCallback(final AdmobRewardedAdapter admobRewardedAdapter, final AdProviderProxyCallback adProviderProxyCallback, final AdmobErrorMapper errorMapper) {
            this.adProviderProxyCallback = new WeakReference<>(adProviderProxyCallback);
            this.errorMapper = new WeakReference<>(errorMapper);
            this.admobRewardedAdapter = new WeakReference<>(admobRewardedAdapter);
        }

        @Override
        public void onAdLoaded(RewardedAd mAd) {
            LOGGER.debug("onAdLoaded() - Invoked");
            if (admobRewardedAdapter.get() != null) {
                // The ad is stored before adLoaded is sent, so a show triggered from within
                // adLoaded finds it.
                admobRewardedAdapter.get().rewardedAd = mAd;
            }
            if (adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adLoaded();
            }

        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", loadAdError.getCode());
            if (adProviderProxyCallback.get() != null && errorMapper.get() != null) {
                // The integer code is turned into a string for mapError; for example, code 3
                // becomes "3". Show errors below pass the integer code unchanged to mapShowError.
                String errorCode = Integer.toString(loadAdError.getCode());
                adProviderProxyCallback.get().adLoadFailed(errorMapper.get().mapError(errorCode, loadAdError.getMessage()));
            }
        }
    }

    /**
     * Forwards full-screen lifecycle events to the proxy callback. Each event is dropped if that
     * callback has been collected.
     */
    private static class AdmobShowCallback extends FullScreenContentCallback {
        private final WeakReference<AdProviderProxyCallback> adProviderProxyCallback;
        private final WeakReference<AdmobErrorMapper> errorMapper;

        public AdmobShowCallback(final AdProviderProxyCallback adProviderProxyCallback, final AdmobErrorMapper errorMapper) {
            this.adProviderProxyCallback = new WeakReference<>(adProviderProxyCallback);
            this.errorMapper = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            LOGGER.debug("onAdFailedToShowFullScreenContent() - Invoked");
            if (adProviderProxyCallback.get() != null && errorMapper.get() != null) {
                adProviderProxyCallback.get().adShowFailed(
                        errorMapper.get().mapShowError(adError.getCode(), adError.getMessage())
                );
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Empty Body
        }

        @Override
        public void onAdImpression() {
            LOGGER.debug("onAdImpression() - Invoked");
            if (adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adImpression();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            LOGGER.debug("onAdDismissedFullScreenContent() - Invoked");
            if (adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adClosed();
            }
        }

        @Override
        public void onAdClicked() {
            LOGGER.debug("onAdClicked() - Invoked");
            if (adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adClicked();
            }
        }

    }

    /**
     * Turns the SDK reward event into adRewarded. The RewardItem's type and amount are not passed
     * on.
     */
    private static class AdmobRewardListener implements OnUserEarnedRewardListener {
        private final WeakReference<AdProviderProxyCallback> adProviderProxyCallback;

        public AdmobRewardListener(final AdProviderProxyCallback adProviderProxyCallback) {
            this.adProviderProxyCallback = new WeakReference<>(adProviderProxyCallback);
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            LOGGER.debug("onUserEarnedReward() - Invoked");
            if (adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adRewarded();
            }
        }
    }

}
