/*
 * Adapts SDK native ads to NativeAdProviderProxy. The load path is the same as the MREC adapter's:
 * load stores the caller's callback and then loads, queues initCallback, or starts SDK init, and
 * init success triggers loadNativeAd unless a load was already issued. show hides the caller's
 * text, icon and button placeholders, renders the SDK's own native view, wraps it in a
 * RelativeLayout and adds that to the media placeholder. closeAd reverses this by detaching the
 * view and finishing the ad. clean resets the load flag, so a later init success can load again.
 * All reporting uses the callback stored by load, so load must come first.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews;
import com.ixtenix.inventory.api.adapter.NativeAdProviderProxy;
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

class VungleNativeAdapter implements NativeAdProviderProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Parsed from the string map in the constructor. appId is used for init, placement for
     * loadNative, and the whole object for getNativeAd.
     */
    private final VunglePlacementData adapterPlacements;
    private final VungleErrorMapper errorMapper;
    private final VungleProxy vungleProxy;
    private final boolean isIba;
    private final JurisdictionZones jurisdictionZones;

    /**
     * vungleNativeAd, relativeLayout and nativeAdView are set by show and cleared by removeAdView,
     * which checks each for null before touching the layout.
     */
    private VungleNativeAd vungleNativeAd;
    /**
     * Assigned only in load; every SDK callback and both show and closeAd report through it.
     */
    private AdProviderProxyCallback adProviderProxyCallback;
    /**
     * Set by loadNativeAd and cleared only by clean. It keeps initCallback from sending a second
     * load once one has been requested.
     */
    private boolean adLoadCalled = false;
    private RelativeLayout relativeLayout;
    private View nativeAdView;

    /**
     * Passed to the proxy by init or addInitCallback; which one depends on the SDK state that load
     * observes.
     */
    private final InitCallback initCallback = new InitCallback() {

        @Override
        public void onSuccess() {
            // Consent is applied on init success whether or not the load below runs.
            VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);

            LOGGER.debug("onSuccess() - Invoked");

            // Skipped when loadNativeAd already ran, for example when load found the SDK
            // initialized, so that only one load request is sent.
            if (!adLoadCalled) {
                loadNativeAd();
            }
        }

        @Override
        public void onError(VungleException exception) {
            // Init errors are logged and reported to the load caller as a load failure.
            LOGGER.debug("InitCallback.onError() - Invoked");
            LOGGER.debug("Throwable: {}", exception.getLocalizedMessage());
            // The exception code is turned into a string key for mapError, and the caller receives
            // the result as a load failure.
            adProviderProxyCallback.adLoadFailed(errorMapper.mapError(String.valueOf(exception.getExceptionCode()), exception.getLocalizedMessage()));
        }

        @Override
        public void onAutoCacheAdAvailable(String placementReferenceId) {
            LOGGER.debug("onAutoCacheAdAvailable() - Invoked");
        }
    };

    /**
     * Handed to loadNative; the SDK's load result becomes adLoaded or a mapped adLoadFailed.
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
     * Handed to getNativeAd in show. The one-argument onAdEnd becomes adClosed, onAdClick
     * adClicked, onAdViewed adImpression and onError adShowFailed; the remaining events are only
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

            // Failures during play are mapped as show errors, so they reach the caller through
            // adShowFailed rather than adLoadFailed.
            adProviderProxyCallback.adShowFailed(errorMapper.mapShowError(Integer.toString(exception.getExceptionCode()), exception.getLocalizedMessage()));
        }

        @Override
        public void onAdViewed(String placementReferenceId) {
            LOGGER.debug("onAdViewed() - Invoked");
            adProviderProxyCallback.adImpression();
        }
    };

    public VungleNativeAdapter(final Map<String, String> adapterPlacements, final Map<String, Object> loggerExtras,
                               final boolean isIba, final VungleProxy vungleProxy, final AppServices appServices) {

        this.vungleProxy = vungleProxy;
        // The placement strings are converted once into a VunglePlacementData and kept for the
        // adapter's lifetime.
        this.adapterPlacements = Util.parseMapToClass(adapterPlacements, VunglePlacementData.class);

        this.errorMapper = new VungleErrorMapper();
        this.isIba = isIba;
        // The jurisdiction is captured here and reused for every setConsent call.
        this.jurisdictionZones = appServices.getLegislationService().getJurisdiction();
    }

    @Override
    public void clean() {
        LOGGER.debug("clean() - Invoked");

        // Reset so that a later init success, or a later load, can issue a fresh native load.
        adLoadCalled = false;
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adCallback) {
        LOGGER.debug("load() - Entry");

        this.adProviderProxyCallback = adCallback;

        LOGGER.debug("load() - vungleProxy.isInitialized(): {}", vungleProxy.isInitialized());

        // An initialized SDK loads now, an init in progress gets initCallback queued so the load
        // happens in onSuccess, and otherwise init starts here with the application context and
        // the isIba flag.
        if (vungleProxy.isInitialized()) {
            loadNativeAd();
        } else {
            LOGGER.debug("load() - vungleProxy.isInitializing(): {}", vungleProxy.isInitializing());
            if (vungleProxy.isInitializing()) {
                LOGGER.debug("load() - vungleProxy.addInitCallback()");
                vungleProxy.addInitCallback(initCallback);
            } else {
                LOGGER.debug("load() - vungleProxy.init(...)");
                vungleProxy.init(adapterPlacements.appId, activity.getApplicationContext(), initCallback,
                        isIba);
            }
        }

        LOGGER.debug("load() - Exit");
    }

    @Override
    public void setup(Activity activity) {
        // no setup needed for native adapter
    }

    /**
     * The flag is set before the request so that an init success arriving meanwhile does not load
     * again, and consent is reapplied just before loadNative.
     */
    private void loadNativeAd() {
        LOGGER.debug("loadNativeAd()");
        adLoadCalled = true;
        VungleJurisdiction.INSTANCE.setConsent(jurisdictionZones, isIba);
        vungleProxy.loadNative(adapterPlacements.placement, vungleLoadAdCallback);
    }

    /**
     * The placeholders are cast to concrete widget types, so the media view must be a LinearLayout
     * and the icon, title, CTA and description views must be ImageView, TextView, Button and
     * TextView; any other type throws ClassCastException. Placeholders are hidden before the ad is
     * fetched, so they stay hidden even when show fails.
     */
    @Override
    public void show(Activity activity, NativeAdPlaceholderViews placeholderViews) {
        LOGGER.debug("showAd() - Entry");

        // the media view hosts the rendered ad
        LinearLayout nativeAdPlaceHolder_mediaView = (LinearLayout) placeholderViews.getMediaView();

        // hide all placeholder views but media view
        hideUnneededViews(placeholderViews);

        // render ad
        vungleNativeAd = vungleProxy.getNativeAd(adapterPlacements, playAdCallback);
        // A null ad means nothing is ready for this placement; the caller gets AD_NOT_READY and
        // nothing is added to the layout.
        if (vungleNativeAd == null) {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Vungle failed to show ad. No native ad was ready."));
            LOGGER.debug("showAd() - invokeAdShowFailed - Exit");
            return;
        }

        // The rendered view is wrapped in a RelativeLayout before being attached to the media
        // view.
        nativeAdView = vungleNativeAd.renderNativeView();
        // A ready ad that renders no view is also reported as AD_NOT_READY here, and the
        // placeholders are left hidden.
        if (nativeAdView == null) {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Vungle failed to show ad. No native ad view was rendered."));
            LOGGER.debug("showAd() - invokeAdShowFailed - Exit");
            return;
        }

        // add ad to layout
        relativeLayout = new RelativeLayout(activity);
        // adShown is reported once the view is in its wrapper, before the wrapper is attached to
        // the media placeholder.
        relativeLayout.addView(nativeAdView);
        adProviderProxyCallback.adShown();

        nativeAdPlaceHolder_mediaView.addView(relativeLayout);
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Entry");
        // The view is removed and the ad finished before adClosed is reported, and adClosed is
        // sent even when show never attached anything.
        removeAdView();
        adProviderProxyCallback.adClosed();

        LOGGER.debug("closeAd() - Exit");
    }

    /**
     * Removes the rendered view from its wrapper, then clears every child of the wrapper's parent,
     * which is the media placeholder that show filled, so anything else in it is removed too. The
     * parent is cast to LinearLayout. The ad itself is finished separately, so this also works
     * when rendering failed.
     */
    private void removeAdView() {
        if (nativeAdView != null) {
            relativeLayout.removeView(nativeAdView);
            LinearLayout parent = (LinearLayout) relativeLayout.getParent();
            parent.removeAllViews();
            nativeAdView = null;
            relativeLayout = null;
        }
        if (vungleNativeAd != null) {
            vungleNativeAd.finishDisplayingAd();
            vungleNativeAd = null;
        }
    }

    /**
     * Each placeholder's parent, not the placeholder itself, is set to GONE, so the whole row
     * takes no layout space and only the media region is left visible. Each placeholder must have
     * a parent.
     */
    private void hideUnneededViews(NativeAdPlaceholderViews placeholderViews) {
        ImageView iconView = (ImageView) placeholderViews.getIconView();
        TextView titleView = (TextView) placeholderViews.getTitleView();
        Button downloadView = (Button) placeholderViews.getCtaView();
        TextView descriptionView = (TextView) placeholderViews.getDescriptionView();

        View iconLayout = (View) iconView.getParent();
        View titleLayout = (View) titleView.getParent();
        View downloadLayout = (View) downloadView.getParent();
        View descriptionLayout = (View) descriptionView.getParent();
        iconLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
        descriptionLayout.setVisibility(View.GONE);
    }
}
