/*
 * Adapts Vungle rewarded ads, through the shared VungleProxy, to the FullpageAdProviderProxy
 * contract. load stores the caller's callback and then does one of three things: it loads at once
 * if the SDK is ready, queues its init callback on an initialization already underway, or starts
 * initialization itself. Once init succeeds, the load follows. SDK load and play events become
 * AdProviderProxyCallback calls, with errors translated by VungleErrorMapper. Consent for the
 * current jurisdiction is set before every load request. load must come before show, because show
 * and all callbacks use the stored callback.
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

class VungleRewardedAdapter implements FullpageAdProviderProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");
    /**
     * Set when a load request goes to the SDK so that a later init success does not start a second
     * load; only clean resets it.
     */
    private boolean adLoadCalled = false;
    /**
     * Replaced on every load; show and all SDK callbacks report to the most recently stored one,
     * which is null before the first load.
     */
    private AdProviderProxyCallback adProviderProxyCallback;
    private final VungleProxy vungleProxy;
    private final VunglePlacementData adapterPlacements;
    private final VungleErrorMapper errorMapper;
    private final boolean isIba;
    private final JurisdictionZones jurisdictionZones;

    /**
     * The string parameters are parsed into VunglePlacementData, which supplies appId and
     * placement; personalised becomes isIba, which controls both consent and the SDK's Android ID
     * opt-out.
     */
    public VungleRewardedAdapter(Map<String, String> adapterParameters, Map<String, Object> options, boolean personalised, VungleProxy vungleProxy, AppServices appServices) {
        this.vungleProxy = vungleProxy;

        adapterPlacements = Util.parseMapToClass(adapterParameters, VunglePlacementData.class);
        errorMapper = new VungleErrorMapper();
        isIba = personalised;
        jurisdictionZones = appServices.getLegislationService().getJurisdiction();
    }

    @Override
    public void clean() {
        LOGGER.debug("cleanup() - cleanupAdapter");
        // Clearing the flag lets the next init success start a fresh load.
        adLoadCalled = false;
    }

    @Override
    public void setup(Activity activity) {
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adProviderProxyCallback) {
        LOGGER.debug("load() - Entry");

        this.adProviderProxyCallback = adProviderProxyCallback;
        LOGGER.debug("load() - vungleProxy.isInitialized(): {}", vungleProxy.isInitialized());
        if(vungleProxy.isInitialized()) {
            loadRewardedAd();
        }
        else {
            LOGGER.debug("load() - vungleProxy.isInitializing(): {}", vungleProxy.isInitializing());
            if (vungleProxy.isInitializing()) {
                LOGGER.debug("load() - vungleProxy.addInitCallback()");
                // The callback is queued instead of calling init, because init returns without
                // notifying anyone while another initialization is running.
                vungleProxy.addInitCallback(initCallback);
            } else {
                LOGGER.debug("load() - vungleProxy.init(...)");
                // The application context is passed, not the activity itself.
                vungleProxy.init(adapterPlacements.appId, activity.getApplicationContext(), initCallback, isIba);
            }
        }
        LOGGER.debug("load() - Exit");
    }

    private void loadRewardedAd() {
        LOGGER.debug("loadRewardedAd()");
        adLoadCalled = true;
        // Consent is refreshed from the jurisdiction read at construction before each load
        // request.
        VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
        vungleProxy.loadAd(adapterPlacements.placement, loadAdCallback);
    }

    @Override
    public void show(Activity activity) {
        LOGGER.debug("show() - Entry");

        boolean canPlayAd = vungleProxy.canPlayAd(adapterPlacements.placement);
        // adShown is reported before playAd is called, so it fires even if playback later fails
        // through playAdCallback.onError.
        if(canPlayAd) {
            adProviderProxyCallback.adShown();
            vungleProxy.playAd(adapterPlacements.placement, playAdCallback, activity);
        }
        else {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Vungle failed to show ad. No rewarded ad was ready."));
        }
        LOGGER.debug("show() - Exit");
    }

    private final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placement) {
            LOGGER.debug("onAdLoad() - Invoked");
            adProviderProxyCallback.adLoaded();
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            LOGGER.debug("onError() - Invoked");
            // Load and init errors go through mapError, play errors through mapShowError; both
            // receive the numeric SDK code as a string plus the localized message.
            adProviderProxyCallback.adLoadFailed(errorMapper.mapError(String.valueOf(exception.getExceptionCode()), exception.getLocalizedMessage()));
        }
    };

    private final PlayAdCallback playAdCallback = new PlayAdCallback() {

        @Override
        public void creativeId(String creativeId) {
            LOGGER.debug("creativeId({}) - Invoked", creativeId);
        }

        @Override
        public void onAdStart(String id) {
           LOGGER.debug("onAdStart() - Invoked");
        }

        // This three-argument end event and onAdLeftApplication report nothing; the close is
        // reported from the one-argument onAdEnd.
        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

        }

        @Override
        public void onAdLeftApplication(String id) {

        }

        @Override
        public void onAdEnd(String id) {
            LOGGER.debug("onAdEnd() - Invoked");
            adProviderProxyCallback.adClosed();
        }

        @Override
        public void onAdClick(String id) {
            LOGGER.debug("onAdClick() - Invoked");
            adProviderProxyCallback.adClicked();
        }

        @Override
        public void onAdRewarded(String id) {
            LOGGER.debug("onAdRewarded() - Invoked");
            adProviderProxyCallback.adRewarded();
        }

        @Override
        public void onError(String id, VungleException exception) {
            LOGGER.debug("onError() - Invoked");
            adProviderProxyCallback.adShowFailed(errorMapper.mapShowError(Integer.toString(exception.getExceptionCode()), exception.getLocalizedMessage()));
        }

        @Override
        public void onAdViewed(String id) {
            LOGGER.debug("onAdViewed() - Invoked");
            adProviderProxyCallback.adImpression();
        }
    };

    /**
     * Used for both the init this adapter starts and the one it queues onto, so success leads to
     * loadRewardedAd in either case.
     */
    private final InitCallback initCallback = new InitCallback() {

        @Override
        public void onSuccess() {
            // Consent is set once the SDK is up; loadRewardedAd sets it again just before loading.
            VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
            LOGGER.debug("onSuccess() - Invoked");
            // If a load was already issued and clean has not run, success does nothing more, so
            // the same placement is never loaded twice.
            if (!adLoadCalled) {
                loadRewardedAd();
            }
        }

        // An init failure is logged and reported to adProviderProxyCallback as a load failure.
        @Override
        public void onError(VungleException throwable) {
            LOGGER.debug("InitCallback.onError() - Invoked");
            LOGGER.debug("Throwable: {}", throwable.getLocalizedMessage());
            adProviderProxyCallback.adLoadFailed(errorMapper.mapError(String.valueOf(throwable.getExceptionCode()), throwable.getLocalizedMessage()));
        }

        @Override
        public void onAutoCacheAdAvailable(String placementId) {
            // Auto-cache notices are only logged and do not count as a load.
            LOGGER.debug("onAutoCacheAdAvailable() - Invoked");
        }
    };

    /**
     * These accessors return the same callback instances that the adapter hands to the SDK.
     */
    public LoadAdCallback getLoadAdCallback() {
        return loadAdCallback;
    }

    public PlayAdCallback getPlayAdCallback() {
        return playAdCallback;
    }
}
