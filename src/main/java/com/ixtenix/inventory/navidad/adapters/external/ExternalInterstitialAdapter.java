/*
 * Adapts a FullpageAdProviderProxy to the interstitial base adapter by forwarding setup, load,
 * show and cleanup to the proxy. One ProxyCallback built in the constructor receives the events of
 * every load and relays them to the base class's invoke methods. With staticIntegration on, each
 * load first records this placement's IBA flag in the SdkStateConfigurator. The filter context
 * reads the network's IBA status back from that object. The Activity used for showing is the one
 * passed at show time.
 */
package com.ixtenix.inventory.navidad.adapters.external;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

/**
 * This is the full-screen counterpart of the banner adapter. Its constructor passes no refresh
 * time or request cap to super, and its filter context carries no load count.
 */
public class ExternalInterstitialAdapter extends InterstitialBaseAdAdapter {

    private final FullpageAdProviderProxy proxy;

    private final AdProviderProxyCallback callback;

    private final boolean ibaPlacement;

    private final boolean staticIntegration;

    /**
     * Used only when staticIntegration is true.
     */
    private final SdkStateConfigurator sdkStateConfigurator;

    public ExternalInterstitialAdapter(String adNetworkName,
                                       String adNetworkNameDisplay,
                                       boolean ibaPlacement,
                                       boolean staticIntegration,
                                       int order,
                                       List<AdapterFilter> adapterFilters,
                                       AppServices appServices,
                                       TaskExecutorService taskExecutorService,
                                       AdAdapterCallbackDispatcher adAdapterCallbackDispatcherImpl,
                                       FullpageAdProviderProxy proxy,
                                       SdkStateConfigurator sdkStateConfigurator,
                                       double floorPrice) {
        // Only the shared adapter settings go up to the base class; the proxy, staticIntegration
        // and the configurator stay in this class.
        super(adNetworkName, adNetworkNameDisplay, ibaPlacement, order, adapterFilters, appServices,
                taskExecutorService, adAdapterCallbackDispatcherImpl, floorPrice);
        this.proxy = proxy;
        this.sdkStateConfigurator = sdkStateConfigurator;
        this.callback = new ProxyCallback();
        this.ibaPlacement = ibaPlacement;
        this.staticIntegration = staticIntegration;
        // This is an exact, case-sensitive match on the constructor argument: "kidoz" clears
        // testVerifySdkClicked, while "Kidoz" leaves it set. No other network changes an inherited
        // flag here.
        if (adNetworkName.equals("kidoz")) {
            testVerifySdkClicked = false;
        }
    }

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        // The base class is set up first; the proxy then gets the same Activity.
        proxy.setup(activity);
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // Showing is handed entirely to the proxy. The outcome is reported only through the
        // callback given to the proxy in loadAd(), never by a return value.
        proxy.show(activity);
        LOGGER.debug("showAd() - Exit");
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
            // matches this placement when the request is made.
            sdkStateConfigurator.setIba(getAdNetworkName(), ibaPlacement);
        }
        // Unlike the banner adapter, there is no super.loadAd() call here; the proxy request is
        // the whole load.
        proxy.load(activity, callback);
        LOGGER.debug("loadAd() - Entry");
    }

    /**
     * @return the filter context for this ad network.
     */
    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Network name, ad unit id and the IBA flag are always set; the ad unit id is taken from
        // the current request context.
        SampleAdapterFilterContext.Builder builder = new SampleAdapterFilterContext.Builder().networkName(getAdNetworkName()).adUnit(this.getRequestContext().getAdUnit().getId()).isIbaAdapter(ibaPlacement);
        // IBA status is read back from the configurator only for static integrations.
        if (staticIntegration)
            builder.adapterIbaStatus(sdkStateConfigurator.getAdapterIbaStatus(getAdNetworkName()));
        return builder.build();
    }

    /**
     * Being an inner class, it routes every proxy event to this adapter's base-class invoke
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
            // An impression fires invokeAdShownCallback, which is distinct from the invokeAdShown
            // raised by adShown.
            invokeAdShownCallback();
        }

        @Override
        public void adRewarded() {
            // Rewards trigger no base-class call; they are only logged.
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
