/*
 * Builds Smaato banner, interstitial or rewarded adapters, choosing the kind by placement name.
 * Each createAdapter call builds the filter list from the adapter config, writes the data-sharing
 * flag into the config's ext map, and then dispatches to one of the three builders. The builders
 * take the timeout and banner intervals from the adapter config when it sets them, and fall back
 * to the selector config when it does not. Every adapter gets a new callback dispatcher, but all
 * of them share the singleton Smaato proxy and IBA configurator.
 */
package com.ixtenix.inventory.navidad.adapters.smaato;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.BaseAdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactoryCustomParameters;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;
import com.ixtenix.inventory.navidad.core.factories.BaseAdAdapterFactory;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmaatoAdAdapterFactory extends BaseAdAdapterFactory {
    /**
     * Passed to the filter factory and to every adapter and callback dispatcher that this factory
     * builds.
     */
    private AppServices appServices;
    /**
     * Builds the filter list that each adapter receives.
     */
    private AdAdapterFilterFactory filterFactory;

    public SmaatoAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Returns a new one-element set on each call, built as an anonymous HashSet subclass whose
        // initializer block adds DEFAULT.
        return new HashSet<AdAdapterFactoryImpls>() {
            {
                add(AdAdapterFactoryImpls.DEFAULT);
            }
        };
    }

    /**
     * Writes aDS=true into the ext map only when data sharing is allowed; when it is not, the
     * method writes nothing and leaves any existing aDS entry as it was.
     */
    private void updateExternalParameters(NavidAdConfig.AdAdapterConfig adAdapterConfig) {
        if(adAdapterConfig.isDataSharingAllowed()) {
            adAdapterConfig.getExt()
                    .put("aDS", adAdapterConfig.isDataSharingAllowed());
        }
    }


    @Override
    public AdAdapter createAdapter(String placementName, TaskExecutorService taskExecutorService,
                                   NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                   NavidAdConfig.AdSelectorConfig adSelectorConfig,
                                   AdAdapterFactoryCustomParameters customParameters) {
        List<AdapterFilter> filters = filterFactory.createInstanceList(adAdapterConfig, appServices);
        // Runs before the switch, so the ext map handed to the adapter is read after the aDS entry
        // has been added.
        updateExternalParameters(adAdapterConfig);

        // A switch on a String throws NullPointerException for a null placement name, and any name
        // other than the three listed returns null instead of an adapter.
        switch(placementName) {
            // The video placement is served by the rewarded adapter.
            case "video":
                return createRewardedAdapter(taskExecutorService, adAdapterConfig,
                        adSelectorConfig, filters, customParameters);
            case "interstitial":
                return createInterstitialAdapter(taskExecutorService, adAdapterConfig,
                        adSelectorConfig, filters, customParameters);
            case "banner":
                return createBannerAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig,
                        filters, customParameters);
            default:
                return null;
        }
    }

    @Override
    public String getAdNetworkId() {
        // Fixed network identifier for this factory.
        return "Smaato";
    }

    public AdAdapter createBannerAdapter(TaskExecutorService taskExecutorService,
                                         NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                         NavidAdConfig.AdSelectorConfig adSelectorConfig,
                                         List<AdapterFilter> filters,
                                         AdAdapterFactoryCustomParameters customParameters) {
        // Each of the three numeric values falls back on its own, for example a null adapter
        // timeout with a selector timeout of 30 gives 30, while a reload interval set to 60 on the
        // adapter stays 60.
        return new SmaatoBannerAdapter(adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adAdapterConfig.getAdapterLoadTimeoutSecs() :
                        adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getBannerReloadIntervalSecs() != null ?
                        adAdapterConfig.getBannerReloadIntervalSecs() :
                        adSelectorConfig.getBannerReloadIntervalSecs(),
                adAdapterConfig.getBannerRefreshIntervalSecs() != null ?
                        adAdapterConfig.getBannerRefreshIntervalSecs() :
                        adSelectorConfig.getBannerRefreshIntervalSecs(),
                filters, appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices), adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(), SmaatoProxy.getInstance(), SmaatoIbaConfigurator.getInstance(),
                adAdapterConfig.getScore());
    }

    public AdAdapter createInterstitialAdapter(TaskExecutorService taskExecutorService,
                                               NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                               NavidAdConfig.AdSelectorConfig adSelectorConfig,
                                               List<AdapterFilter> filters,
                                               AdAdapterFactoryCustomParameters customParameters) {
        // Only the load timeout has a fallback here, and interstitials take no banner intervals.
        return new SmaatoInterstitialAdapter(adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adAdapterConfig.getAdapterLoadTimeoutSecs() :
                        adSelectorConfig.getAdapterLoadTimeoutSecs(), filters,
                appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices), adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(), SmaatoProxy.getInstance(),
                SmaatoIbaConfigurator.getInstance(), adAdapterConfig.getScore());
    }

    public AdAdapter createRewardedAdapter(TaskExecutorService taskExecutorService,
                                           NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                           NavidAdConfig.AdSelectorConfig adSelectorConfig,
                                           List<AdapterFilter> filters,
                                           AdAdapterFactoryCustomParameters customParameters) {
        // Built the same way as the interstitial adapter, with only the load timeout falling back
        // to the selector config.
        return new SmaatoRewardedAdapter(adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adAdapterConfig.getAdapterLoadTimeoutSecs() :
                        adSelectorConfig.getAdapterLoadTimeoutSecs(), filters,
                appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices), adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(), SmaatoProxy.getInstance()
                , SmaatoIbaConfigurator.getInstance(), adAdapterConfig.getScore());
    }

}
