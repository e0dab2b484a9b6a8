/*
 * Wraps the Kidoz SDK as a rewarded ad adapter. loadAd starts SDK initialization with the
 * publisher id and security token from the params map, then requests an interstitial through
 * KidozProxy. showAd plays that interstitial once the proxy reports it ready. SDK events return
 * through KidozCallback, which turns ready, failure, no-offer, open, close and reward events into
 * the base class's invoke calls.
 */
package com.ixtenix.inventory.navidad.adapters.kidoz;

import android.app.Activity;

import com.kidoz.sdk.api.KidozInterstitial;
import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.kidoz.data.KidozPlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class KidozRewardedAdapter extends RewardedBaseAdAdapter {
    private final KidozProxy proxy;
    private KidozPlacementData placements;
    /**
     * Set by each loadKizodAd call from the proxy's return value and read by showAd; it stays null
     * until a load has reached the SDK request.
     */
    private KidozInterstitial rewarded;
    /**
     * Holds the current KidozCallback from the adapter, so the listener stays reachable as long as
     * the adapter does even though the listener only points back weakly.
     */
    private BaseInterstitial.IOnInterstitialEventListener callback;

    public KidozRewardedAdapter(String adapterId,
                                String adapterType,
                                boolean iba,
                                int timeout,
                                Map<String, String> params,
                                Map<String, Object> nativeParamsMap,
                                List<AdapterFilter> filters,
                                AppServices appServices,
                                TaskExecutorService taskExecutorService,
                                AdAdapterCallbackDispatcher callbackDispatcher,
                                KidozProxy proxy,
                                double score
    ) {
        super(adapterId, adapterType, iba, timeout, filters, appServices, taskExecutorService,
                callbackDispatcher, score);
        this.proxy = proxy;

        // The publisher id and security token read in loadAd come from this parsed placement data.
        placements = Util.parseMapToClass(params, KidozPlacementData.class);
    }

    @Override
    protected void showAd(Activity activity) {
        // Readiness is judged by the proxy for the interstitial stored by the last load; if it is
        // not ready, an AD_NOT_READY show failure is reported and nothing is played.
        if (!proxy.isRewardedReady(this.rewarded)) {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Rewarded ad was not ready or loaded"));
            return;
        }

        // The shown event is reported before the proxy plays the ad; the SDK's own open event
        // arrives separately through onOpened as invokeAdShownCallback.
        invokeAdShown();
        proxy.showRewarded(this.rewarded);
    }

    @Override
    protected void loadAd(Activity activity) {
        // The listener covers initialization that finishes later: success sends the ad request,
        // and an error is logged and reported as an SDK_NOT_INITIALIZED load failure.
        boolean initialized = proxy.initialize(activity, placements.getPublisherId(), placements.getSecurityToken(), new SDKEventListener() {
            @Override
            public void onInitSuccess() {
                LOGGER.debug("Kidoz sdk initialized");
                loadKizodAd(activity);
            }

            @Override
            public void onInitError(String s) {
                LOGGER.debug("Kidoz sdk failed to initialize. Error message: {}", s);
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.SDK_NOT_INITIALIZED, "Kidoz failed to initialize"));
            }
        });

        // A true return from initialize sends the request straight away rather than through
        // onInitSuccess.
        if (initialized) {
            loadKizodAd(activity);
        }
    }

    private void loadKizodAd(Activity activity) {
        KidozCallback kidozCallback = new KidozCallback(this);
        this.callback = kidozCallback;
        this.rewarded = proxy.loadRewarded(activity, kidozCallback);
    }

    @Override
    protected void cleanupAdapter() {

    }

    /**
     * Implements both the general and the rewarded listener interfaces, so one object receives the
     * load, show and reward events for an ad.
     */
    private static class KidozCallback implements BaseInterstitial.IOnInterstitialEventListener,
            BaseInterstitial.IOnInterstitialRewardedEventListener {
        /**
         * Weak, so a pending SDK callback does not keep the adapter reachable; once the adapter is
         * collected, each event is dropped.
         */
        private final WeakReference<KidozRewardedAdapter> adapterReference;

        public KidozCallback(KidozRewardedAdapter adapter) {
            adapterReference = new WeakReference<>(adapter);
        }

        @Override
        public void onClosed() {
            if (adapterReference.get() != null) {
                adapterReference.get().invokeAdDismissed(true);
            }
        }

        @Override
        public void onOpened() {
            if (adapterReference.get() != null) {
                adapterReference.get().invokeAdShownCallback();
            }
        }

        @Override
        public void onReady() {
            if (adapterReference.get() != null) {
                adapterReference.get().invokeAdLoaded();
            }
        }

        @Override
        public void onLoadFailed() {
            if (adapterReference.get() != null) {
                // The SDK gives no reason for this failure, so it is reported as OTHER with a
                // fixed message.
                adapterReference.get().invokeAdLoadFailed(new AdRequestError(
                        AdAdapterLoadErrors.OTHER, "No information"));
            }
        }

        @Override
        public void onNoOffers() {
            if (adapterReference.get() != null) {
                adapterReference.get().invokeAdLoadFailed(new AdRequestError(
                        AdAdapterLoadErrors.NO_FILL, "No fill"));
            }
        }

        @Override
        public void onRewardedStarted() {

        }

        @Override
        public void onRewardReceived() {
            if (adapterReference.get() != null) {
                // Only the reward event marks the ad as completed; the rewarded-start event
                // reports nothing.
                adapterReference.get().invokeAdCompleted();
            }
        }
    }
}
