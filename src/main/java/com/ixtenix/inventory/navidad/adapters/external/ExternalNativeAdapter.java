/*
 * Adapts a NativeAdProviderProxy to the native base adapter by forwarding setup, load, show,
 * closing and cleanup to the proxy. Showing passes the caller's placeholder views to the proxy,
 * which fills them itself. One ProxyCallback, made in the constructor and reused for every load,
 * relays proxy events to the base class's invoke methods. When staticIntegration is set, each load
 * first stores this placement's IBA flag in the SdkStateConfigurator, and the filter context reads
 * the network's IBA status back from it. No inherited test flags are changed for any network.
 */
package com.ixtenix.inventory.navidad.adapters.external;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews;
import com.ixtenix.inventory.api.adapter.NativeAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.natives.NativeBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

/**
 * Loads and shows native ads through an external ad provider proxy.
 */

public class ExternalNativeAdapter extends NativeBaseAdAdapter {

    private final NativeAdProviderProxy proxy;

    private final AdProviderProxyCallback callback;

    /**
     * Kept here as well as given to super so that loadAd() and getFilterContext() can use it.
     */
    private final boolean ibaPlacement;

    /**
     * When false, sdkStateConfigurator is never touched by this class.
     */
    private final boolean staticIntegration;

    private final SdkStateConfigurator sdkStateConfigurator;

    public ExternalNativeAdapter(String adNetworkName,
                               String adNetworkNameDisplay,
                               boolean ibaPlacement,
                               boolean staticIntegration,
                               int order,
                               List<AdapterFilter> adapterFilters,
                               AppServices appServices,
                               TaskExecutorService taskExecutorService,
                               AdAdapterCallbackDispatcher adAdapterCallbackDispatcherImpl,
                               NativeAdProviderProxy proxy,
                               SdkStateConfigurator sdkStateConfigurator,
                                 double floorPrice) {
        // The base class receives only the shared settings; the proxy and the IBA sync settings
        // stay in this class.
        super(adNetworkName, adNetworkNameDisplay, ibaPlacement, order, adapterFilters, appServices,
                taskExecutorService, adAdapterCallbackDispatcherImpl, floorPrice);
        this.proxy = proxy;
        this.sdkStateConfigurator = sdkStateConfigurator;
        this.callback = new ProxyCallback();
        this.ibaPlacement = ibaPlacement;
        this.staticIntegration = staticIntegration;
    }

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        // Base setup runs first; the proxy then gets the same Activity.
        proxy.setup(activity);
    }

    /**
     * Shows the native ad in the given placeholder views.
     *
     * @param activity it's invoked from.
     */
    @Override
    protected void showAd(Activity activity, AdAdapterShowCallback callback, NativeAdPlaceholderViews placeholderViews) {
        LOGGER.debug("showAd() - Entry");
        // The proxy renders into the placeholder views supplied by the caller; this adapter
        // creates no views of its own.
        proxy.show(activity, placeholderViews);
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Invoked");

        // Closing raises no dismissal here. A dismissal reaches the base class only through
        // ProxyCallback's adClosed().
        proxy.closeAd();
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        // Cleanup is left wholly to the proxy.
        proxy.clean();
        LOGGER.debug("cleanupAdapter() - Exit");
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        if (staticIntegration) {
            // The IBA flag is written before proxy.load(), so the SDK state for this network
            // matches this placement at request time.
            sdkStateConfigurator.setIba(getAdNetworkName(), ibaPlacement);
        }
        // There is no super.loadAd() call; the proxy request is the whole load.
        proxy.load(activity, callback);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Network name, the ad unit id from the current request context, and the IBA flag are
        // always set; no load count is added.
        SampleAdapterFilterContext.Builder builder = new SampleAdapterFilterContext.Builder().networkName(getAdNetworkName()).adUnit(this.getRequestContext().getAdUnit().getId()).isIbaAdapter(ibaPlacement);
        // IBA status is read back only for static integrations.
        if (staticIntegration)
            builder.adapterIbaStatus(sdkStateConfigurator.getAdapterIbaStatus(getAdNetworkName()));
        return builder.build();
    }

    /**
     * As an inner class, it sends each proxy event to this adapter's base-class invoke methods.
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
            // An impression maps to invokeAdShownCallback, kept apart from adShown, which maps to
            // invokeAdShown.
            invokeAdShownCallback();
        }

        @Override
        public void adRewarded() {
            // A reward triggers no base-class call; it is only logged.
            LOGGER.debug("adRewarded() - Invoked");
        }

        @Override
        public void adClosed() {
            LOGGER.debug("adClosed() - Invoked");
            // A close is passed on as a dismissal, with true given to the base class.
            invokeAdDismissed(true);
        }
    }
}
