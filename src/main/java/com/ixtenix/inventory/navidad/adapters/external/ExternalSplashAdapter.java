/*
 * Wraps a SplashAdProviderProxy as a splash adapter. setup, loadAd, showAd, closeAd and
 * cleanupAdapter forward to the proxy, and proxy events return through the inner ProxyCallback as
 * base-class invoke calls. Unlike the fullpage case, showing returns the View the proxy produces,
 * and closing can be requested from outside through closeAd. With staticIntegration set, the
 * shared SdkStateConfigurator records the network's IBA status before each load, and that status
 * is added to the filter context.
 */
package com.ixtenix.inventory.navidad.adapters.external;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.SplashAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.splash.SplashBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

public class ExternalSplashAdapter extends SplashBaseAdAdapter {

    /**
     * Used for the whole lifecycle: setup, load, show, close and clean all go through this one
     * proxy.
     */
    private final SplashAdProviderProxy proxy;
    /**
     * Built once in the constructor, so every load reports through the same ProxyCallback
     * instance.
     */
    private final AdProviderProxyCallback callback;

    private final boolean ibaPlacement;
    private final SdkStateConfigurator sdkStateConfigurator;
    /**
     * When false, loadAd and getFilterContext skip sdkStateConfigurator entirely.
     */
    private final boolean staticIntegration;

    public ExternalSplashAdapter(String adNetworkName,
                                 String adUnitId,
                                 boolean ibaPlacement,
                                 boolean staticIntegration,
                                 int adapterLoadTimeoutSecs,
                                 List<AdapterFilter> adapterFilters,
                                 AppServices appServices,
                                 TaskExecutorService taskExecutorService,
                                 AdAdapterCallbackDispatcher adSplashAdapterCallbackDispatcher,
                                 SplashAdProviderProxy proxy,
                                 SdkStateConfigurator sdkStateConfigurator,
                                 double score) {
        super(adNetworkName,
                adUnitId,
                ibaPlacement,
                adapterLoadTimeoutSecs,
                adapterFilters,
                appServices,
                taskExecutorService,
                adSplashAdapterCallbackDispatcher,
                score);
        this.proxy = proxy;
        this.sdkStateConfigurator = sdkStateConfigurator;
        callback = new ProxyCallback();
        this.ibaPlacement = ibaPlacement;
        this.staticIntegration = staticIntegration;
    }

    @Override
    public void setup(Activity activity) {
        // The base setup runs before the proxy receives the Activity.
        super.setup(activity);
        proxy.setup(activity);
    }

    @Override
    protected View showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // The View comes straight from the proxy and is returned unchanged to the base class,
        // which decides where it goes.
        View listener = proxy.show(activity);
        LOGGER.debug("showAd() - Exit");
        return listener;
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        proxy.clean();
        LOGGER.debug("cleanupAdapter() - Exit");
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Only the first setIba for a network decides its status. Later loads, whatever their
        // ibaPlacement, leave that status as it is. The call comes before proxy.load so the status
        // is stored before the request starts.
        if (staticIntegration) {
            sdkStateConfigurator.setIba(getAdNetworkName(),
                    ibaPlacement);
        }
        proxy.load(activity, callback);
        LOGGER.debug("loadAd() - Entry");
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Entry");
        // Closing is delegated wholly to the proxy; any dismiss event then arrives through
        // adClosed.
        proxy.closeAd();
        LOGGER.debug("closeAd() - Entry");
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        SampleAdapterFilterContext.Builder builder = new SampleAdapterFilterContext
                .Builder().networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .isIbaAdapter(ibaPlacement);
        // Gives null if no static-integration load has yet run for this network, because the
        // configurator's map has no entry.
        if (staticIntegration) {
            builder.adapterIbaStatus(sdkStateConfigurator.getAdapterIbaStatus(getAdNetworkName()));
        }
        return builder.build();
    }

    /**
     * Forwards each proxy event to the matching base invoke call; adImpression maps to
     * invokeAdShownCallback, distinct from adShown.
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
            invokeAdShownCallback();
        }

        /**
         * Only logs; this adapter raises no base-adapter event when a reward is reported.
         */
        @Override
        public void adRewarded() {
            LOGGER.debug("adRewarded() - Invoked");
        }

        @Override
        public void adClosed() {
            LOGGER.debug("adClosed() - Invoked");
            // Closes are always passed on with true.
            invokeAdDismissed(true);
        }
    }
}
