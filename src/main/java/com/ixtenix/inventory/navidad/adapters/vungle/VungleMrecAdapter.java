/*
 * Adapts SDK MREC ads to MrecAdProviderProxy. load stores the caller's callback and then,
 * depending on the proxy's init state, loads at once, queues initCallback on an init already under
 * way, or starts init itself. Three SDK callback objects turn SDK events into
 * AdProviderProxyCallback calls, and errors pass through VungleErrorMapper first. show fetches the
 * ready ad and renders its view, and closeAd finishes it. load must run before show, closeAd or
 * any SDK event, because all of them report through the callback that load stores.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.MrecAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VungleMrecAdapter implements MrecAdProviderProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Parsed once from the string map. appId feeds init, placement feeds loadMrec, and the whole
     * object is passed to getMrecAd.
     */
    private final VunglePlacementData adapterPlacements;
    private final VungleErrorMapper errorMapper;
    private final VungleProxy vungleProxy;
    private final boolean isIba;
    private final JurisdictionZones jurisdictionZones;

    /**
     * Assigned only in load; every SDK callback below and both show and closeAd report through it.
     */
    private AdProviderProxyCallback adProviderProxyCallback;
    /**
     * Set to true by loadMrecAd and never reset in this class, because clean does nothing here, so
     * once a load has been issued a later init success does not request another.
     */
    private boolean adLoadCalled = false;
    /**
     * Hold the ad and its rendered view from show until closeAd finishes the ad.
     */
    private VungleNativeAd mrecAd;
    private View mrecAdView;

    /**
     * Passed to the proxy either by init or by addInitCallback, depending on the state that load
     * finds.
     */
    private final InitCallback initCallback = new InitCallback() {

        @Override
        public void onSuccess() {
            // Consent is applied as soon as init reports success, even when the load below is
            // skipped.
            VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);

            LOGGER.debug("onSuccess() - Invoked");
            // If load already reached loadMrecAd, for example because the SDK was initialized when
            // load ran, no second load request is sent.
            if (!adLoadCalled) {
                loadMrecAd();
            }
        }

        @Override
        public void onError(VungleException throwable) {
            // An init failure is reported to the callback as a load failure.
            LOGGER.debug("InitCallback.onError() - Invoked");
            LOGGER.debug("Throwable: {}", throwable.getLocalizedMessage());
            // The numeric exception code becomes a string so that mapError can turn it into a load
            // error for the caller.
            adProviderProxyCallback.adLoadFailed(errorMapper.mapError(String.valueOf(throwable.getExceptionCode()), throwable.getLocalizedMessage()));
        }

        @Override
        public void onAutoCacheAdAvailable(String placementReferenceId) {
            LOGGER.debug("onAutoCacheAdAvailable() - Invoked");
        }
    };

    /**
     * Handed to loadMrec; a loaded placement becomes adLoaded and an SDK error becomes a mapped
     * adLoadFailed.
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceId) {
            LOGGER.debug("onAdLoad() - Invoked");
            adProviderProxyCallback.adLoaded();
        }

        @Override
        public void onError(String placementReferenceId, VungleException exception) {
            LOGGER.debug("onError() - invoked");

            adProviderProxyCallback.adLoadFailed(errorMapper.mapError(String.valueOf(exception.getExceptionCode()), exception.getLocalizedMessage()));
        }
    };

    /**
     * Handed to getMrecAd in show. The one-argument onAdEnd maps to adClosed, onAdClick to
     * adClicked, onAdViewed to adImpression and onError to adShowFailed; the other events are only
     * logged.
     */
    private final com.vungle.warren.PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void creativeId(String s) {
            LOGGER.debug("creativeId({}) - Invoked", s);
        }

        @Override
        public void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked) {
        }

        @Override
        public void onAdStart(String placementReferenceId) {
            LOGGER.debug("onAdStart() - Invoked");
        }

        @Override
        public void onAdEnd(String placementReferenceId) {
            LOGGER.debug("onAdEnd() - Invoked");
            adProviderProxyCallback.adClosed();
        }

        @Override
        public void onAdClick(String placementReferenceId) {
            LOGGER.debug("onAdClick() - Invoked");
            adProviderProxyCallback.adClicked();
        }

        @Override
        public void onAdRewarded(String placementReferenceId) {
            LOGGER.debug("onAdRewarded() - Invoked");
        }

        @Override
        public void onAdLeftApplication(String placementReferenceId) {
            LOGGER.debug("onAdLeftApplication() - Invoked");
        }

        @Override
        public void onError(String placementReferenceId, VungleException exception) {
            LOGGER.debug("PlayAdCallback.onError() - Invoked");

            // Play errors go through mapShowError, not mapError, so they reach the caller as show
            // failures rather than load failures.
            adProviderProxyCallback.adShowFailed(errorMapper.mapShowError(Integer.toString(exception.getExceptionCode()), exception.getLocalizedMessage()));
        }

        @Override
        public void onAdViewed(String placementReferenceId) {
            LOGGER.debug("onAdViewed() - Invoked");
            adProviderProxyCallback.adImpression();
        }
    };

    public VungleMrecAdapter(final Map<String, String> adapterPlacements, final Map<String, Object> loggerExtras,
                             final boolean isIba, final VungleProxy vungleProxy, final AppServices appServices) {

        this.vungleProxy = vungleProxy;
        // Util.parseMapToClass turns the raw placement strings into a VunglePlacementData before
        // any load or show uses them.
        this.adapterPlacements = Util.parseMapToClass(adapterPlacements, VunglePlacementData.class);

        this.errorMapper = new VungleErrorMapper();
        this.isIba = isIba;
        // The jurisdiction is read once here and reused for every setConsent call this adapter
        // makes.
        this.jurisdictionZones = appServices.getLegislationService().getJurisdiction();
    }

    @Override
    public View show() {
        LOGGER.debug("show() - Entry");

        // A null result means no MREC ad is ready; the caller then gets AD_NOT_READY and show
        // returns null, so callers must handle a null view.
        mrecAd = vungleProxy.getMrecAd(adapterPlacements, playAdCallback);
        if (mrecAd == null) {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Vungle failed to show ad. No mrec ad was ready."));
            LOGGER.debug("show() - invokeAdShowFailed - Exit");
            return null;
        }

        mrecAdView = mrecAd.renderNativeView();
        // A ready ad that renders no view is reported as AD_INCOMPLETE, and show still returns
        // that null view.
        if (mrecAdView != null) {
            adProviderProxyCallback.adShown();
        } else {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_INCOMPLETE, "No view was found"));
        }

        LOGGER.debug("show() - Exit");
        return mrecAdView;
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Entry");

        // Clearing mrecAd keeps a second closeAd from finishing the same ad twice, although
        // adClosed is still reported on every call.
        if (mrecAd != null) {
            mrecAd.finishDisplayingAd();
            mrecAd = null;
        }

        adProviderProxyCallback.adClosed();

        LOGGER.debug("closeAd() - Exit");
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adCallback) {
        LOGGER.debug("load() - Entry");

        this.adProviderProxyCallback = adCallback;

        LOGGER.debug("load() - vungleProxy.isInitialized(): {}", vungleProxy.isInitialized());
        // Three paths: an initialized SDK loads now, an init in progress gets initCallback queued
        // so the load runs in onSuccess, and otherwise init is started here.
        if (vungleProxy.isInitialized()) {
            loadMrecAd();
        } else {
            LOGGER.debug("load() - vungleProxy.isInitializing(): {}", vungleProxy.isInitializing());
            if (vungleProxy.isInitializing()) {
                LOGGER.debug("load() - vungleProxy.addInitCallback()");
                vungleProxy.addInitCallback(initCallback);
            } else {
                LOGGER.debug("load() - vungleProxy.init(...)");
                // Init receives the application context rather than the Activity itself, together
                // with the isIba flag.
                vungleProxy.init(adapterPlacements.appId, activity.getApplicationContext(), initCallback,
                        isIba);
            }
        }

        LOGGER.debug("load() - Exit");
    }

    @Override
    public void clean() {
    }

    @Override
    public void setup(Activity activity) {
        // no setup needed for MREC
    }

    /**
     * Marks the load as issued before sending the request, so a late init success cannot trigger a
     * duplicate, and reapplies consent before loadMrec.
     */
    private void loadMrecAd() {
        LOGGER.debug("loadMrecAd()");
        adLoadCalled = true;
        VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
        vungleProxy.loadMrec(adapterPlacements.placement, vungleLoadAdCallback);
    }

    /**
     * Both getters return the same callback instances that this adapter passes to the proxy.
     */
    public LoadAdCallback getLoadAdCallback() {
        return vungleLoadAdCallback;
    }

    public PlayAdCallback getPlayAdCallback() {
        return playAdCallback;
    }
}
