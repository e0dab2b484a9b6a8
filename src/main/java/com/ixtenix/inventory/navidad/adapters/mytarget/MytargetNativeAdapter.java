/*
 * Fills app-supplied placeholder views with a MyTarget native ad. loadAd sets consent flags and
 * gets a NativeAd from MytargetProxy, together with a listener that reports load results, clicks
 * and impressions. showAd then copies the title, description, call-to-action text and icon from
 * the ad's banner into the views and lets the proxy register them. closeAd reports dismissal, and
 * cleanupAdapter unregisters the views.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.mytarget.payload.MytargetPayloadData;
import com.ixtenix.inventory.navidad.adapters.mytarget.placements.MytargetPlacementData;
import com.ixtenix.inventory.navidad.ads.natives.NativeBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MytargetNativeAdapter extends NativeBaseAdAdapter {

    /**
     * Set by loadAd; showAd refuses to run while it is null.
     */
    private NativeAd nativeAd;
    private MytargetListener listener;
    /**
     * Parsed from the placement map and supplies the app id for loading.
     */
    private final MytargetPlacementData adapterPlacements;
    private final MytargetPayloadData mytargetPayloadData;
    private final MytargetProxy proxy;
    private final MytargetIbaConfigurator ibaConfigurator;
    private final MytargetErrorMapper errorMapper;

    public MytargetNativeAdapter(String adProviderId, String sdkId, boolean iba, int adapterLoadTimeoutSecs,
                                 Map<String, String> placements, Map<String, Object> ext, List<AdapterFilter> adapterFilters,
                                 AppServices appServices, TaskExecutorService taskExecutorService,
                                 AdAdapterCallbackDispatcher callbackDispatcher, MytargetProxy proxy,
                                 MytargetIbaConfigurator ibaConfigurator, double score) {

        super(adProviderId, sdkId, iba, adapterLoadTimeoutSecs, adapterFilters, appServices, taskExecutorService, callbackDispatcher, score);
        this.adapterPlacements = Util.parseMapToClass(placements, MytargetPlacementData.class);
        this.mytargetPayloadData = Util.parseMapToClass(ext, MytargetPayloadData.class);
        this.proxy = proxy;
        this.ibaConfigurator = ibaConfigurator;
        errorMapper = new MytargetErrorMapper();
    }

    @Override
    protected void showAd(Activity activity, AdAdapterShowCallback showCallback, NativeAdPlaceholderViews views) {
        LOGGER.debug("showAd() - Entry");
        // Without a loaded ad, the caller gets an AD_NOT_READY show error and no view is touched.
        if (nativeAd == null) {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Mytarget is not ready to show native ad."));
            return;
        }

        // Stays empty and is passed to the proxy as it is.
        ArrayList<View> mediaViews = new ArrayList<>();
        // Placeholders must be these exact widget types, or the casts throw ClassCastException;
        // for example, a plain TextView given as the CTA view fails the Button cast.
        ImageView adIcon = (ImageView) views.getIconView();
        TextView adTitle = (TextView) views.getTitleView();
        TextView adDescription = (TextView) views.getDescriptionView();
        Button adCallToAction = (Button) views.getCtaView();
        // The media container must be a LinearLayout; the proxy fills it, not this method.
        LinearLayout adMedia = (LinearLayout) views.getMediaView();

        NativePromoBanner banner = nativeAd.getBanner();
        String title = banner.getTitle();
        String description = banner.getDescription();
        ImageData icon = banner.getIcon();
        String callToAction = banner.getCtaText();

        adTitle.setText(title);
        adDescription.setText(description);
        adCallToAction.setText(callToAction);

        // A banner without an icon leaves the icon view as the app set it.
        if (icon != null) {
            adIcon.setImageBitmap(icon.getBitmap());
        }

        // The proxy receives the media container, icon and CTA views, and shown is reported only
        // after the proxy returns.
        proxy.showNativeAd(activity, nativeAd, adMedia, mediaViews, adIcon, adCallToAction);
        invokeAdShown();
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Invoked");
        // Passes true here, as the interstitial dismissal does.
        invokeAdDismissed(true);
    }

    @Override
    protected void cleanupAdapter() {
        // Only unregisters the views; the ad and listener references stay set.
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // The consent flags must be set before the SDK request.
        ibaConfigurator.updateGDPR(appServices, isIba(), getAdNetworkName());
        listener = new MytargetListener();
        nativeAd = proxy.loadNativeAd(activity, appServices,
                ibaConfigurator, listener, mytargetPayloadData, adapterPlacements.getAppid(), isIba());
        LOGGER.debug("loadAd() - Exit");
    }

    private class MytargetListener implements NativeAd.NativeAdListener {

        @Override
        public void onLoad(NativePromoBanner nativePromoBanner, NativeAd nativeAd) {
            LOGGER.debug("onLoad() - invoked");
            invokeAdLoaded();
        }

        @Override
        public void onNoAd(String reason, NativeAd nativeAd) {
            LOGGER.debug("onNoAd() - Invoked");
            // Every reason maps to NO_FILL.
            invokeAdLoadFailed(errorMapper.mapError(null, reason));
        }

        @Override
        public void onClick(NativeAd nativeAd) {
            LOGGER.debug("onClick() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onShow(NativeAd nativeAd) {
            LOGGER.debug("onDisplay() - Invoked");
            // The SDK impression event sends the shown callback.
            invokeAdShownCallback();
        }

        /**
         * Video play and pause events are not forwarded.
         */
        @Override
        public void onVideoPlay(NativeAd nativeAd) {

        }

        @Override
        public void onVideoPause(NativeAd nativeAd) {

        }

        @Override
        public void onVideoComplete(NativeAd nativeAd) {
            // Completion is only logged, and no dismissal is sent.
            LOGGER.debug("onDismiss() - Invoked");
        }
    }
}
