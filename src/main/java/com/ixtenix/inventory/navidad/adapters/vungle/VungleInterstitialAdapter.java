/*
 * Loads and shows standard (non-bidding) Vungle interstitials for the full-page proxy interface
 * through VungleProxy. load stores the caller's callback, then loads at once if the SDK is ready;
 * otherwise it starts SDK init or joins one in progress, and the load happens from the init
 * success callback. show plays the ad if it is ready, and SDK events are forwarded to the stored
 * callback. The adLoadCalled flag keeps init success from repeating a load already issued until
 * clean resets it.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class VungleInterstitialAdapter implements FullpageAdProviderProxy {

    static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Set only by load; show and every SDK callback dereference it, so load must run before show.
     */
    private AdProviderProxyCallback adProviderProxyCallback;

    private final VungleProxy vungleProxy;
    private final VunglePlacementData adapterPlacements;
    private final VungleErrorMapper errorMapper;
    private final JurisdictionZones jurisdictionZones;
    private final boolean isIba;
    /**
     * Set when a load is issued, and checked by init success so that it does not load twice.
     */
    private boolean adLoadCalled = false;

    public VungleInterstitialAdapter(final Map<String, String> placements,
                                     final Map<String, Object> payloadData,
                                     final boolean isIba,
                                     final VungleProxy vungleProxy,
                                     final AppServices appServices) {
        this.vungleProxy = vungleProxy;
        this.adapterPlacements = Util.parseMapToClass(placements, VunglePlacementData.class);
        this.errorMapper = new VungleErrorMapper();
        this.isIba = isIba;
        this.jurisdictionZones = appServices.getLegislationService().getJurisdiction();
    }

    @Override
    public void setup(Activity activity) {
        LOGGER.debug("setup() - Invoked");
    }

    @Override
    public void clean() {
        LOGGER.debug("clean() - cleanupAdapter");
        adLoadCalled = false;
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adProviderProxyCallback) {
        LOGGER.debug("loadAd() - Entry");
        this.adProviderProxyCallback = adProviderProxyCallback;
        LOGGER.debug("load() - vungleProxy.isInitialized(): {}", vungleProxy.isInitialized());
        if (vungleProxy.isInitialized()) {
            loadInterstitialAd();
        } else {
            LOGGER.debug("load() - vungleProxy.isInitializing(): {}", vungleProxy.isInitializing());
            if (vungleProxy.isInitializing()) {
                LOGGER.debug("load() - vungleProxy.addInitCallback()");
                vungleProxy.addInitCallback(initCallback);
            } else {
                LOGGER.debug("load() - vungleProxy.init(...)");
                vungleProxy.init(adapterPlacements.appId, activity.getApplicationContext(), initCallback, isIba);
            }
        }
        LOGGER.debug("loadAd() - Exit");
    }

    private void loadInterstitialAd() {
        LOGGER.debug("loadInterstitialAd()");
        // The flag is set before consent and loading, so an init success arriving later skips its
        // own load.
        adLoadCalled = true;
        VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
        vungleProxy.loadAd(adapterPlacements.placement, loadAdCallback);
    }


    @Override
    public void show(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        if (vungleProxy.canPlayAd(adapterPlacements.placement)) {
            adProviderProxyCallback.adShown();
            vungleProxy.playAd(adapterPlacements.placement, playAdCallback, activity);
        } else {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Vungle failed to show ad. No interstitial ad was ready."));
        }
        LOGGER.debug("showAd() - Exit");
    }

    private final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String s) {
            LOGGER.debug("onAdLoad() - Invoked");
            adProviderProxyCallback.adLoaded();
        }

        @Override
        public void onError(String s, VungleException exception) {
            LOGGER.debug("LoadAdCallback.onError() - Invoked");
            adProviderProxyCallback.adLoadFailed(errorMapper.mapError(String.valueOf(exception.getExceptionCode()), exception.getLocalizedMessage()));
        }
    };

    /**
     * Returns the same load callback instance that loadInterstitialAd passes to the proxy.
     */
    public LoadAdCallback getLoadAdCallback() {
        return loadAdCallback;
    }

    private final PlayAdCallback playAdCallback = new PlayAdCallback() {

        @Override
        public void creativeId(String creativeId) {
            LOGGER.debug("creativeId({}) - Invoked", creativeId);
        }

        @Override
        public void onAdStart(String s) {
            LOGGER.debug("onAdStart() - Invoked");
        }

        // Left empty; closing is reported by the single-argument onAdEnd.
        @Override
        public void onAdEnd(String s, boolean b, boolean b1) {

        }

        @Override
        public void onAdEnd(String s) {
            LOGGER.debug("onAdEnd() - Invoked");
            adProviderProxyCallback.adClosed();
        }

        @Override
        public void onAdClick(String s) {
            LOGGER.debug("onAdClick() - Invoked");
            adProviderProxyCallback.adClicked();
        }

        // Only logged; no reward is forwarded to the interstitial callback.
        @Override
        public void onAdRewarded(String s) {
            LOGGER.debug("onAdRewarded() - Invoked");
        }

        @Override
        public void onAdLeftApplication(String s) {
            LOGGER.debug("onAdLeftApplication() - Invoked");
        }

        @Override
        public void onError(final String id, VungleException e) {
            LOGGER.debug("PlayAdCallback.onError() - Invoked");
            // The SDK's exception code, as a decimal string, and its message go to the show-error
            // mapper.
            adProviderProxyCallback.adShowFailed(errorMapper.mapShowError(Integer.toString(e.getExceptionCode()), e.getLocalizedMessage()));
        }

        @Override
        public void onAdViewed(String s) {
            LOGGER.debug("onAdViewed() - Invoked");
            adProviderProxyCallback.adImpression();
        }
    };

    public PlayAdCallback getPlayAdCallback() {
        return playAdCallback;
    }

    /**
     * On success, consent is set again and a load is issued unless one was already made; on error,
     * the init failure is reported as a load failure through the mapper.
     */
    private final InitCallback initCallback = new InitCallback() {
        @Override
        public void onSuccess() {
            VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
            LOGGER.debug("onSuccess() - Invoked");
            if (!adLoadCalled) {
                loadInterstitialAd();
            }
        }

        @Override
        public void onError(VungleException exception) {
            LOGGER.debug("InitCallback.onError() - Invoked");
            LOGGER.debug("Throwable: {}", exception.getLocalizedMessage());
            adProviderProxyCallback.adLoadFailed(errorMapper.mapError(String.valueOf(exception.getExceptionCode()), exception.getLocalizedMessage()));
        }

        @Override
        public void onAutoCacheAdAvailable(String s) {
            LOGGER.debug("onAutoCacheAdAvailable() - Invoked");
        }
    };
}
