/*
 * Shows a fixed banner image held by the app instead of a network ad, and marks itself offline at
 * construction. loadAd takes the banner bitmap from the app context service and fails the load if
 * the bitmap or the activity is null. Otherwise it builds a 320×50 dp ImageView that reports
 * clicks, then reports the ad as loaded. getAdView hands out that view and reports it shown each
 * time it is asked. The filter context caps storage at one, the storage state list is always
 * empty, and the score is fixed at -1.
 */
package com.ixtenix.inventory.navidad.adapters.offline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.offline.payloads.OfflinePayloadData;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfflineBannerAdapter extends BannerBaseAdAdapter {

    /**
     * Sizes are in dp; getView multiplies them by the screen density to get pixels.
     */
    private final int BANNER_WIDTH = 320;
    private final int BANNER_HEIGHT = 50;
    private ImageView adView;
    private OfflinePayloadData adapterPayload;


    public OfflineBannerAdapter(String providerId,
                               String sdkId,
                               boolean isIba,
                               int adapterLoadTimeoutSecs,
                               int bannerReloadIntervalSecs,
                               int bannerRefreshIntervalSecs,
                               Map<String, Object> ext,
                               List<AdapterFilter> filters,
                               AppServices appServices,
                               TaskExecutorService taskExecutorService,
                               AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                               double score) {
        super(providerId, sdkId, isIba, adapterLoadTimeoutSecs, bannerReloadIntervalSecs,
                bannerRefreshIntervalSecs, filters, appServices, taskExecutorService,
                adAdapterCallbackDispatcher, score);

        adapterPayload = Util.parseMapToClass(ext, OfflinePayloadData.class);
        setOffline(true);
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanup() - cleanupAdapter");

        // Only the view reference is dropped, so getAdView returns null until the next successful
        // load.
        adView = null;

        LOGGER.debug("cleanup() - Exit");
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // The base load step runs before both checks, so it happens even when this load then
        // fails.
        super.loadAd(activity);
        // In case the Bitmap isn't ready
        Bitmap bannerBitmap = appServices.getAppContextService().getOfflineBannerBitmapImage();
        // The bitmap is checked before the activity, so when both are null the bitmap message is
        // the one reported.
        if (bannerBitmap == null) {
            invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER,
                    "Provided offline Banner Bitmap is null"));
            return;
        }
        if (activity == null) {
            invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER,
                    "Provided context for offline banner is null"));
            return;
        }

        // getView already assigns adView itself; this assignment stores the same view again.
        adView = getView(activity, bannerBitmap);
        //Ad is loaded
        invokeAdLoaded();
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAd() - Entry");

        // NOTE: offline banner is displayed immediately
        invokeAdShown();
        LOGGER.debug("getAd() - Exit");
        return adView;
    }

    // Private methods area
    private ImageView getView(Activity activity, Bitmap bannerBitmap) {
        adView = new ImageView(activity);
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Worked example: density 2.0 gives 640×100 px; density 1.33 gives 425.6×66.5, which the
        // int casts truncate to 425×66.
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Banner should be 320x50 dps
        final float width = metrics.density * BANNER_WIDTH;
        final float height = metrics.density * BANNER_HEIGHT;
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) width,
                (int) height
        );
        adView.setLayoutParams(layoutParams);
        // Listener for registering clicks
        adView.setOnClickListener(view -> invokeAdClicked());
        adView.setImageBitmap(bannerBitmap);
        adView.invalidate();

        return adView;
    }

    // Overridden methods area
    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // storageCap is fixed at 1 and is set next to the current storage count and the fetch
        // count.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .loadCount(numOfFetchCalls.get())
                .storageCount(getStorageCount())
                .storageCap(1)
                .build();
    }

    @Override
    public List<AdUnitResultStates> getStorageLoadedStates() {
        // A new empty list on each call, so no stored result states are ever reported.
        return new ArrayList<>();
    }

    @Override
    public boolean isOfflineAd() {
        return true;
    }

    @Override
    public double getScore() {
        // Returns -1 whatever score was passed to the constructor.
        return -1;
    }
}
