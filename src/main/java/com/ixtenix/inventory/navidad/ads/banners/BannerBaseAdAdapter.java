/*
 * Base banner adapter that turns the configured reload and refresh periods into the ending and
 * completed intervals in milliseconds and counts load requests. It hands out the provider view on
 * the main thread after registering the show callback, leaving the view itself to subclasses
 * through getAdView. Subclasses that override loadAd must call super to keep the fetch count
 * right, and the banner size defaults to NORMAL.
 */
package com.ixtenix.inventory.navidad.ads.banners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.BaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BannerBaseAdAdapter extends BaseAdAdapter implements BannerAdAdapter {

    /**
     * Counts loadAd calls; the atomic type keeps increments from concurrent threads from being
     * lost, and subclasses can read it.
     */
    protected AtomicInteger numOfFetchCalls = new AtomicInteger(0);
    private long bannerReloadIntervalMillis;
    private long bannerRefreshIntervalMillis;

    public BannerBaseAdAdapter(String providerId, String providerName, boolean mediate,
                               int maxCallsPerSession, int reloadIntervalSeconds, int refreshIntervalSeconds,
                               List<AdapterFilter> filters, AppServices appServices, TaskExecutorService taskExecutorService,
                               AdAdapterCallbackDispatcher adAdapterCallbackDispatcher, double thresholdPrice) {
        super(providerId, providerName, mediate, maxCallsPerSession, filters, appServices, taskExecutorService, adAdapterCallbackDispatcher, thresholdPrice);
        // Reload seconds back the ending interval and refresh seconds back the completed interval;
        // for example, 60 and 30 give 60000 and 30000 ms.
        this.bannerReloadIntervalMillis = TimeUnit.SECONDS.toMillis(reloadIntervalSeconds);
        this.bannerRefreshIntervalMillis = TimeUnit.SECONDS.toMillis(refreshIntervalSeconds);
        this.testVerifySdkDismissed = false;
    }

    @Override
    public View getProviderAdView(AdAdapterShowCallback adShowCallback) {
        // Android views are created and touched on the main thread, so the thread check runs
        // before the callback is stored or the view is built.
        taskExecutorService.ensureMainThread();
        // The callback is stored first, so it is already in place when the subclass builds the
        // view.
        setAdAdapterShowCallback(adShowCallback);
        return getAdView();
    }

    @Override
    public void loadAd(Activity activity) {
        // Only the call counter changes here; the actual request is left to subclasses.
        numOfFetchCalls.incrementAndGet();
    }

    protected abstract View getAdView();

    @Override
    public long getEndingTimeIntervalMillis() {
        return bannerReloadIntervalMillis;
    }

    @Override
    public long getCompletedTimeIntervalMillis() {
        return bannerRefreshIntervalMillis;
    }

    @Override
    public BannerAdSizes getBannerAdSize(Context context) {
        return BannerAdSizes.NORMAL;
    }
}
