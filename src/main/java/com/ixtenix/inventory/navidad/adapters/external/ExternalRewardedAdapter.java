/*
 * Wraps a FullpageAdProviderProxy as a rewarded adapter. The base adapter's lifecycle drives an
 * outside SDK: setup, loadAd, showAd and cleanupAdapter each forward to the proxy. The proxy
 * reports back through the inner ProxyCallback, which turns each event into the matching invoke
 * call on the base class. When staticIntegration is set, the shared SdkStateConfigurator fixes the
 * network's IBA status before each load, and that status is added to the filter context. When it
 * is not set, this class never reads the configurator.
 */
package com.ixtenix.inventory.navidad.adapters.external;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

public class ExternalRewardedAdapter extends RewardedBaseAdAdapter {

    private final FullpageAdProviderProxy proxy;
    /**
     * Created once in the constructor and passed to every proxy.load call, so all load attempts
     * report through the same ProxyCallback.
     */
    private final AdProviderProxyCallback callback;

    private final SdkStateConfigurator sdkStateConfigurator;
    /**
     * Read directly by loadAd and getFilterContext; the same value is also handed to the base
     * constructor.
     */
    private final boolean ibaPlacement;
    /**
     * When true, the network's IBA state is tracked in sdkStateConfigurator; when false, this
     * class never consults that object.
     */
    private final boolean staticIntegration;

    public ExternalRewardedAdapter(String adNetworkName,
                                   String adUnitId,
                                   boolean ibaPlacement,
                                   boolean staticIntegration,
                                   int adapterLoadTimeoutSecs,
                                   List<AdapterFilter> adapterFilters,
                                   AppServices appServices,
                                   TaskExecutorService taskExecutorService,
                                   AdAdapterCallbackDispatcher adRewardedAdapterCallbackDispatcher,
                                   FullpageAdProviderProxy proxy,
                                   SdkStateConfigurator sdkStateConfigurator,
                                   double score) {
        super(adNetworkName,
                adUnitId,
                ibaPlacement,
                adapterLoadTimeoutSecs,
                adapterFilters,
                appServices,
                taskExecutorService,
                adRewardedAdapterCallbackDispatcher,
                score);
        this.proxy = proxy;
        this.sdkStateConfigurator = sdkStateConfigurator;
        callback = new ProxyCallback();
        this.ibaPlacement = ibaPlacement;
        this.staticIntegration = staticIntegration;
        // Click verification is disabled for Kidoz
        if (adNetworkName.equals("kidoz")) {
            testVerifySdkClicked = false;
        }
    }

    @Override
    public void setup(Activity activity) {
        // super.setup runs first, then the proxy receives the same Activity.
        super.setup(activity);
        proxy.setup(activity);
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        proxy.show(activity);
        LOGGER.debug("showAd() - Exit");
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
        // setIba only decides a network's status on its first call. The status fixed by the first
        // load therefore holds for every later load of that network, whatever ibaPlacement those
        // loads carry. It runs before proxy.load, so the status is recorded before the request
        // starts.
        if (staticIntegration) {
            sdkStateConfigurator.setIba(getAdNetworkName(),
                    ibaPlacement);
        }
        proxy.load(activity, callback);
        LOGGER.debug("loadAd() - Entry");
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        SampleAdapterFilterContext.Builder builder = new SampleAdapterFilterContext
                .Builder().networkName(getAdNetworkName())
                  .adUnit(getRequestContext().getAdUnit().getId())
                .isIbaAdapter(ibaPlacement);
        // If no static-integration load has run yet for this network, getAdapterIbaStatus returns
        // null, and the builder receives that null.
        if (staticIntegration) {
            builder.adapterIbaStatus(sdkStateConfigurator.getAdapterIbaStatus(getAdNetworkName()));
        }
        return builder.build();
    }

    /**
     * Maps proxy events to base-adapter notifications one to one. adShown goes to invokeAdShown,
     * while adImpression goes to invokeAdShownCallback, and a reward is reported as
     * invokeAdCompleted.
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

        @Override
        public void adRewarded() {
            LOGGER.debug("adRewarded() - Invoked");
            invokeAdCompleted();
        }

        @Override
        public void adClosed() {
            LOGGER.debug("adClosed() - Invoked");
            // Every close is passed on with true; this adapter sends no other value.
            invokeAdDismissed(true);
        }
    }
}
