/*
 * Adapts a BannerAdProviderProxy to the banner base adapter by forwarding setup, load, view
 * retrieval and cleanup to the proxy. A single inner ProxyCallback, made in the constructor and
 * passed to every load, turns the proxy's events into the base class's invoke calls. When
 * staticIntegration is set, the adapter writes this placement's IBA flag into the
 * SdkStateConfigurator before each load. It also reads the network's IBA status back from that
 * object when it builds the filter context. The banner size comes from the proxy when it offers
 * one and from the base class otherwise.
 */
package com.ixtenix.inventory.navidad.adapters.external;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.BannerAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Locale;

/**
 * Loads and shows banner ads through an external ad provider proxy.
 */

public class ExternalBannerAdapter extends BannerBaseAdAdapter {

    private final BannerAdProviderProxy proxy;

    /**
     * One callback instance is reused across all loads, so events from any load reach this same
     * adapter.
     */
    private final AdProviderProxyCallback callback;

    /**
     * Kept here as well as passed to super so that loadAd() and getFilterContext() can read it.
     */
    private final boolean ibaPlacement;

    /**
     * When false, sdkStateConfigurator is never touched by this class.
     */
    private final boolean staticIntegration;

    private final SdkStateConfigurator sdkStateConfigurator;

    public ExternalBannerAdapter(String adNetworkName,
                                 String adNetworkNameDisplay,
                                 boolean ibaPlacement,
                                 boolean staticIntegration,
                                 int order,
                                 int maximumRequests,
                                 int autoRefreshTime,
                                 List<AdapterFilter> adapterFilters,
                                 AppServices appServices,
                                 TaskExecutorService taskExecutorService,
                                 AdAdapterCallbackDispatcher adAdapterCallbackDispatcherImpl,
                                 BannerAdProviderProxy proxy,
                                 SdkStateConfigurator sdkStateConfigurator,
                                 double floorPrice) {
        // The proxy, staticIntegration and the configurator are not passed up; the base class
        // receives only the shared adapter settings plus the refresh time and request cap.
        super(adNetworkName, adNetworkNameDisplay, ibaPlacement, order, maximumRequests,
                autoRefreshTime, adapterFilters, appServices,
                taskExecutorService, adAdapterCallbackDispatcherImpl, floorPrice);
        this.proxy = proxy;
        this.sdkStateConfigurator = sdkStateConfigurator;
        this.callback = new ProxyCallback();
        this.ibaPlacement = ibaPlacement;
        this.staticIntegration = staticIntegration;
        // The network name is lowercased with Locale.ROOT, so the match ignores case and doesn't
        // shift with the device locale. For example, "Kidoz" and "KIDOZ" both take the first
        // branch. Any unlisted name leaves both inherited flags as they were.
        switch (getAdNetworkName().toLowerCase(Locale.ROOT)) {
            case "kidoz":
                testVerifySdkClicked = false;
                break;
            // bidmachine and bytedance share one branch, which clears testVerifySdkShownCallback
            // instead of the click flag.
            case "bidmachine":
            case "bytedance":
                testVerifySdkShownCallback = false;
                break;
            default:
        }
    }

    @Override
    public void setup(Activity activity) {
        // The base class is set up first; the proxy then receives the same Activity.
        super.setup(activity);
        proxy.setup(activity);
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");
        // The view comes from the proxy's show(). Whatever it returns is passed straight back to
        // the caller.
        View banderView = proxy.show();
        LOGGER.debug("getAdView() - Exit");
        return banderView;
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        // Releasing resources is left entirely to the proxy.
        proxy.clean();
        LOGGER.debug("cleanupAdapter() - Exit");
    }

    /**
     * @return the filter context for this ad network.
     */
    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // The load count is read from the inherited numOfFetchCalls at the moment the context is
        // built, so building it before or after a load can give different counts. The ad unit id
        // comes from the current request context.
        SampleAdapterFilterContext.Builder builder = new SampleAdapterFilterContext.Builder().loadCount(numOfFetchCalls.get()).networkName(getAdNetworkName()).adUnit(this.getRequestContext().getAdUnit().getId()).isIbaAdapter(ibaPlacement);
        if (staticIntegration) {
            // IBA status is read back only for static integrations; otherwise the builder keeps
            // whatever it has for that field.
            builder.adapterIbaStatus(sdkStateConfigurator.getAdapterIbaStatus(getAdNetworkName()));
        }
        return builder.build();
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Unlike the other external adapters, the banner runs super.loadAd() before syncing IBA
        // state and asking the proxy to load.
        super.loadAd(activity);
        if (staticIntegration) {
            // This is written before proxy.load(), so the SDK state for this network already
            // matches this placement's flag when the request is made.
            sdkStateConfigurator.setIba(getAdNetworkName(), ibaPlacement);
        }
        proxy.load(activity, callback);
        LOGGER.debug("loadAd() - Entry");
    }

    @Override
    public BannerAdSizes getBannerAdSize(Context context) {
        LOGGER.debug("getBannerAdSize() - Invoked");
        // A null size means the proxy has none to offer, and the base class's default is used; any
        // non-null size overrides that default.
        BannerAdSizes adSizes = proxy.getBannerSize(context);
        if (adSizes == null) {
            return super.getBannerAdSize(context);
        }
        return adSizes;
    }

    /**
     * As an inner class, its invoke calls act on the enclosing adapter. Each proxy event maps to
     * one base-class notification, apart from rewards.
     */
    private class ProxyCallback implements AdProviderProxyCallback {

        @Override
        public void adLoaded() {
            LOGGER.debug("adLoaded() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void adLoadFailed(AdRequestError error) {
            LOGGER.debug("adLoadFailed() - Invoked");
            invokeAdLoadFailed(error);
        }

        @Override
        public void adShowFailed(AdShowError error) {
            LOGGER.debug("adShowFailed() - Invoked");
            invokeAdShowFailed(error);
        }

        @Override
        public void adClicked() {
            LOGGER.debug("adClicked() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void adShown() {
            LOGGER.debug("adShown() - Invoked");
            invokeAdShown();
        }

        @Override
        public void adImpression() {
            LOGGER.debug("adImpression() - Invoked");
            // An impression maps to invokeAdShownCallback, which is kept separate from adShown,
            // which maps to invokeAdShown.
            invokeAdShownCallback();
        }

        @Override
        public void adRewarded() {
            // No base-class call is made for a reward; the event is only logged.
            LOGGER.debug("adRewarded() - Invoked");
        }

        @Override
        public void adClosed() {
            LOGGER.debug("adClosed() - Invoked");
            // A close is reported to the base class as a dismissal, with true passed.
            invokeAdDismissed(true);
        }
    }
}
