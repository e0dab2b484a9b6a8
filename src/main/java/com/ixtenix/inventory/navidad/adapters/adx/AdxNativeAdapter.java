/*
 * Loads a native ad through the proxy, binds its assets into host-supplied placeholder views and
 * reports each stage through the native base adapter. loadAd creates the load and show callbacks
 * and a request, then calls loadAdx. The request is RTB-based and sized to the screen in dp when
 * custom targeting is present. The load callback stores the returned NativeAd in the nativeAd
 * field and reports loaded. showAd later reads that field, checks the assets and hands the views
 * to the proxy, while closeAd and cleanupAdapter release it. Both callbacks refer back to the
 * adapter only weakly.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.ads.natives.NativeBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdxNativeAdapter extends NativeBaseAdAdapter implements RtbExtParameters, RtbDataConsumerAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Package-visible; the mediation subclass's load listener reads both and passes them to the
     * proxy. Both are recreated on every loadAd.
     */
    AdxLoadCallback loadCallback;
    AdxShowCallback showCallback;
    /**
     * Set by the load callback and cleared by cleanupAdapter; showAd refuses to run while it is
     * null.
     */
    NativeAd nativeAd;
    AdxProxy proxy;
    AdxIbaConfigurator ibaConfigurator;
    AdxPlacementData placements;
    AdxPayloadData payload;
    AdxErrorMapper errorMapper;

    public AdxNativeAdapter(String adAdapterName,
                            String instanceId,
                            boolean isIbaSupported,
                            int impressionDepth,
                            Map<String, String> placements,
                            Map<String, Object> payload,
                            List<AdapterFilter> adapterFilters,
                            AppServices appServices,
                            TaskExecutorService executorService,
                            AdAdapterCallbackDispatcher callbackDispatcher,
                            AdxProxy adxProxy,
                            AdxIbaConfigurator adxIbaConfigurator,
                            double priceThresholdForAdAdapter) {
        super(adAdapterName, instanceId, isIbaSupported, impressionDepth, adapterFilters, appServices, executorService, callbackDispatcher, priceThresholdForAdAdapter);

        this.proxy = adxProxy;
        this.ibaConfigurator = adxIbaConfigurator;
        this.placements = Util.parseMapToClass(placements, AdxPlacementData.class);
        this.payload = Util.parseMapToClass(payload, AdxPayloadData.class);

        errorMapper = new AdxErrorMapper();
    }

    @Override
    public void setup(Activity activity) {
        // Runs the parent's setup first, then initializes the proxy without a listener.
        super.setup(activity);
        proxy.initialize(activity, null);
    }

    @Override
    protected void showAd(Activity activity, AdAdapterShowCallback showCallback, NativeAdPlaceholderViews placeholderViews) {

        LOGGER.debug("showNativeAd() - Entry");

        // A missing ad, for example after cleanupAdapter or before any load completes, fails the
        // show with OTHER and touches no view.
        if (nativeAd == null) {
            LOGGER.debug("onAdShowFailed() - Invoked");
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, "Admob native not ready to show"));
            return;
        }

        // The placeholders are cast to fixed widget types, so the host must supply an ImageView
        // icon, a LinearLayout media container, TextView title and description, and a Button call
        // to action, or the cast throws.
        ImageView iconView = (ImageView) placeholderViews.getIconView();
        LinearLayout mediaView = (LinearLayout) placeholderViews.getMediaView();
        TextView headlineView = (TextView) placeholderViews.getTitleView();
        Button ctaView = (Button) placeholderViews.getCtaView();
        TextView bodyView = (TextView) placeholderViews.getDescriptionView();

        // Icon, headline and call to action are required and are checked in that order. The first
        // one missing stops the show, and views filled before it keep their content. A missing
        // icon or headline is reported as AD_INCOMPLETE, a missing call to action as OTHER.
        if (nativeAd.getIcon() == null || nativeAd.getIcon().getDrawable() == null) {
            LOGGER.debug("unifiedNativeAd icon empty, returning false");
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_INCOMPLETE, "Admob unifiedNativeAd icon empty, returning false"));
            return;
        } else {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        if (nativeAd.getHeadline() == null) {
            LOGGER.debug("unifiedNativeAd headline empty, returning false");
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_INCOMPLETE, "Admob unifiedNativeAd headline empty, returning false"));
            return;
        } else {
            headlineView.setText(nativeAd.getHeadline());
        }

        if (nativeAd.getCallToAction() == null) {
            LOGGER.debug("unifiedNativeAd callToAction empty, returning false");
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, "Admob unifiedNativeAd callToAction empty, returning false"));
            return;
        } else {
            ctaView.setText(nativeAd.getCallToAction());
        }

        // The body is optional: when it is absent its view is hidden rather than failing the show.
        if (nativeAd.getBody() == null) {
            bodyView.setVisibility(View.GONE);
            LOGGER.debug("unifiedNativeAd body empty");
        } else {
            bodyView.setText(nativeAd.getBody());
        }

        // Shown is reported before the proxy binds the views, and only after every required asset
        // was found.
        invokeAdShown();
        proxy.showNativeAd(activity, nativeAd, mediaView, iconView, headlineView, ctaView);

        LOGGER.debug("showNativeAd() - Exit");
    }

    @Override
    public void closeAd() {

        LOGGER.debug("closeAd() - Invoked");

        // Destroys the ad but leaves the field set; nativeAd is cleared only by cleanupAdapter.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        invokeAdDismissed(true);
    }

    @Override
    protected void cleanupAdapter() {
        nativeAd = null;
    }

    @Override
    protected void loadAd(Activity activity) {

        LOGGER.debug("loadAd() - Entry");

        String mPlacement = placements.getPlacement();
        loadCallback = new AdxLoadCallback(this);
        showCallback = new AdxShowCallback(this, errorMapper);

        AdManagerAdRequest adRequest;
        // With custom targeting the RTB request is sized to the full screen in dp; otherwise the
        // request is built from the placement data. Both use the application context rather than
        // the activity.
        if (getRequestContext().getCustomTargeting() != null) {
            adRequest = proxy.getRtbPublisherAdRequest(activity.getApplicationContext(), this.isIba(), appServices, ibaConfigurator, getRequestContext().getCustomTargeting(), getFullScreenAdSize(activity), payload);
        } else {
            adRequest = proxy.getPublisherAdRequest(activity.getApplicationContext(), this.isIba(), appServices, ibaConfigurator, placements, payload);
        }
        loadAdx(activity,
                null,
                proxy,
                mPlacement,
                adRequest);

        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * Same contract as the MREC adapter's loadAdx: a null listener means load now with the
     * application context. Otherwise a true result from initialize runs the listener at once with
     * a null status, and false reports a code 0 load failure.
     */
    protected void loadAdx(Activity activity,
                           OnInitializationCompleteListener onInitializationCompleteListener,
                           final AdxProxy proxy,
                           final String placement,
                           final AdManagerAdRequest adRequest) {
        if (onInitializationCompleteListener == null) {
            proxy.loadNativeAd(activity.getApplicationContext(), placement, loadCallback, showCallback, adRequest);
        } else {
            boolean state = proxy.initialize(activity, onInitializationCompleteListener);
            if (state) {
                onInitializationCompleteListener.onInitializationComplete(null);
            } else {
                invokeAdLoadFailed(errorMapper.mapError(String.valueOf(0), "Adx was not initialized"));
            }
        }
    }

    /**
     * Converts the screen's pixel size to dp by dividing by density and truncating; a 1080 by 2340
     * pixel screen at density 2.625 gives 411 by 891.
     */
    private AdSize getFullScreenAdSize(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        int adHeight = (int) (displayMetrics.heightPixels / displayMetrics.density);
        return new AdSize(adWidth, adHeight);
    }

    @Override
    public Map<String, Object> getRtbParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("price_threshold", payload.getPriceThresholdForAdAdapter());

        return map;
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        return null;
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }

    /**
     * Holds the adapter through a WeakReference, so a callback kept by the SDK does not keep the
     * adapter alive. Once the adapter is collected, a loaded ad is dropped without any report.
     */
    private static class AdxLoadCallback implements NativeAd.OnNativeAdLoadedListener {

        private final WeakReference<AdxNativeAdapter> adapter;

        public AdxLoadCallback(AdxNativeAdapter adapter) {
            this.adapter = new WeakReference<>(adapter);
        }

        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
            LOGGER.debug("onUnifiedNativeAdLoaded() - Invoked");
            if (adapter.get() != null) {
                adapter.get().nativeAd = nativeAd;
            }
            if (adapter.get() != null) {
                adapter.get().invokeAdLoaded();
            }
        }
    }

    /**
     * Receives the show-side events; only failure, click and impression reach the adapter, while
     * close and open are just logged. Each forwarding call is skipped if the adapter (or, for
     * failures, the error mapper) has been collected.
     */
    private static class AdxShowCallback extends AdListener {
        private final WeakReference<AdxNativeAdapter> adapter;
        /**
         * The mapper is also held weakly, but the adapter's errorMapper field keeps it reachable
         * as long as the adapter is.
         */
        private final WeakReference<AdxErrorMapper> errorMapper;

        public AdxShowCallback(final AdxNativeAdapter adapter, final AdxErrorMapper mapper) {
            this.adapter = new WeakReference<>(adapter);
            this.errorMapper = new WeakReference<>(mapper);
        }

        @Override
        public void onAdClosed() {
            LOGGER.debug("onAdClosed() - Invoked");
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", loadAdError.getCode());
            if (adapter.get() != null && errorMapper.get() != null) {
                String errorCode = Integer.toString(loadAdError.getCode());
                adapter.get().invokeAdLoadFailed(errorMapper.get().mapError(errorCode, loadAdError.getMessage()));
            }
        }

        @Override
        public void onAdOpened() {
            LOGGER.debug("onAdOpened() - Invoked");
        }

        @Override
        public void onAdClicked() {
            LOGGER.debug("onAdClicked() - Invoked");
            if (adapter.get() != null) {
                adapter.get().invokeAdClicked();
            }
        }

        @Override
        public void onAdImpression() {
            // Code to be executed when an impression is recorded
            // for an ad.
            LOGGER.debug("onAdImpression() - Invoked");
            if (adapter.get() != null) {
                adapter.get().invokeAdShownCallback();
            }
        }
    }

}
