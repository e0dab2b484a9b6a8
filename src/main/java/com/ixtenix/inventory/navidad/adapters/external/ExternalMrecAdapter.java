/*
 * Adapts an MrecAdProviderProxy to the mrec base adapter by forwarding setup, load, view
 * retrieval, closing and cleanup to the proxy. A single ProxyCallback, created in the constructor
 * and reused for every load, turns proxy events into the base class's invoke calls. When
 * staticIntegration is set, each load first writes this placement's IBA flag into the
 * SdkStateConfigurator. getFilterContext() reads the network's IBA status back from that object.
 * Unlike the banner and interstitial adapters, the constructor adjusts no inherited test flags for
 * any network.
 */
package com.ixtenix.inventory.navidad.adapters.external;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.MrecAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.mrec.MrecBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

/**
 * Loads and shows mrec ads through an external ad provider proxy.
 */

public class ExternalMrecAdapter extends MrecBaseAdAdapter {

    private final MrecAdProviderProxy proxy;

    private final AdProviderProxyCallback callback;

    /**
     * Kept here as well as given to super so that loadAd() and getFilterContext() can read it.
     */
    private final boolean ibaPlacement;

    /**
     * When false, sdkStateConfigurator is never used by this class.
     */
    private final boolean staticIntegration;

    private final SdkStateConfigurator sdkStateConfigurator;

    public ExternalMrecAdapter(String adNetworkName,
                               String adNetworkNameDisplay,
                               boolean ibaPlacement,
                               boolean staticIntegration,
                               int order,
                               List<AdapterFilter> adapterFilters,
                               AppServices appServices,
                               TaskExecutorService taskExecutorService,
                               AdAdapterCallbackDispatcher adAdapterCallbackDispatcherImpl,
                               MrecAdProviderProxy proxy,
                               SdkStateConfigurator sdkStateConfigurator,
                               double floorPrice) {
        // Only the shared settings go up to the base class; the proxy and the IBA sync settings
        // stay local.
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
        // The proxy receives the Activity only after base setup has run.
        proxy.setup(activity);
    }

    @Override
    public View getAdView(){
        LOGGER.debug("getAdView() - Entry");
        // The displayed view is whatever the proxy's show() returns, passed on unchanged.
        View mrecView = proxy.show();
        LOGGER.debug("getAdView() - Exit");
        return mrecView;
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Invoked");

        // closeAd() raises no dismissal by itself. A dismissal reaches the base class only when
        // the proxy calls adClosed() on ProxyCallback.
        proxy.closeAd();
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        // Releasing resources is left entirely to the proxy.
        proxy.clean();
        LOGGER.debug("cleanupAdapter() - Exit");
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        if (staticIntegration) {
            // The flag is set before proxy.load(), so the SDK state for this network matches this
            // placement when the request goes out.
            sdkStateConfigurator.setIba(getAdNetworkName(), ibaPlacement);
        }
        // No super.loadAd() call is made; the proxy request is the entire load.
        proxy.load(activity, callback);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Network name, ad unit id from the current request context, and the IBA flag are always
        // set; no load count is included.
        SampleAdapterFilterContext.Builder builder = new SampleAdapterFilterContext.Builder().networkName(getAdNetworkName()).adUnit(this.getRequestContext().getAdUnit().getId()).isIbaAdapter(ibaPlacement);
        // IBA status is read from the configurator only for static integrations.
        if (staticIntegration)
            builder.adapterIbaStatus(sdkStateConfigurator.getAdapterIbaStatus(getAdNetworkName()));
        return builder.build();
    }

    /**
     * Being an inner class, it routes each proxy event to this adapter's base-class invoke
     * methods.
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
            // An impression fires invokeAdShownCallback, separate from the invokeAdShown raised by
            // adShown.
            invokeAdShownCallback();
        }

        @Override
        public void adRewarded() {
            // Rewards produce no base-class call; they are only logged.
            LOGGER.debug("adRewarded() - Invoked");
        }

        @Override
        public void adClosed() {
            LOGGER.debug("adClosed() - Invoked");
            // A close is reported as a dismissal, with true passed to the base class.
            invokeAdDismissed(true);
        }
    }
}
