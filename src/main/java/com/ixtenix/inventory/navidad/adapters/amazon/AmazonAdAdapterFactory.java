/*
 * Builds Amazon banner and interstitial adapters from configuration. createAdapter first builds
 * the adapter's filter list and turns the configured factory implementation into an enum. It then
 * picks one of four private builders by implementation (DEFAULT or HB_LOADER) and ad unit
 * ("banner" or "interstitial"). Each builder takes per-adapter timeouts and intervals where they
 * are set and falls back to the selector-wide values otherwise. Each builder passes the shared
 * AppServices, a fresh callback dispatcher and the proxy from AmazonProxy.getInstance().
 */
package com.ixtenix.inventory.navidad.adapters.amazon;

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

public class AmazonAdAdapterFactory extends BaseAdAdapterFactory {

    /**
     * Shared by every adapter and filter list this factory creates.
     */
    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;

    public AmazonAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Uses an anonymous HashSet subclass with an instance initializer, so each call returns a new
     * set holding exactly DEFAULT and HB_LOADER.
     */
    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
            add(AdAdapterFactoryImpls.HB_LOADER);
        }};
    }

    @Override
    public AdAdapter createAdapter(String adUnit, TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig, NavidAdConfig.AdSelectorConfig adSelector, AdAdapterFactoryCustomParameters parameters) {
        // Filters are built before the implementation and unit are checked, so this runs even when
        // the method ends up returning null.
        List<AdapterFilter> adapterFilters = filterFactory.createInstanceList(adapterConfig, appServices);

        // Any value other than DEFAULT or HB_LOADER matches neither branch below and leads to
        // null.
        AdAdapterFactoryImpls adapterFactoryImpls = AdAdapterFactoryImpls.convertFromBeToType(adapterConfig.getFactoryImplementation());

        if (adapterFactoryImpls == AdAdapterFactoryImpls.DEFAULT) {
            // Switching on a String matches exactly and case-sensitively, and a null adUnit throws
            // NullPointerException here. A unit such as "rewarded" falls through to the final
            // return.
            switch (adUnit) {
                case "banner":
                    return createBannerAdapter(taskExecutorService, adapterConfig, adSelector, adapterFilters);
                case "interstitial":
                    return createInterstitialAdapter(taskExecutorService, adapterConfig, adSelector, adapterFilters);
            }
        } else if (adapterFactoryImpls == AdAdapterFactoryImpls.HB_LOADER) {
            switch (adUnit) {
                case "banner":
                    return createHbLoaderBannerAdapter(taskExecutorService, adapterConfig, adSelector, adapterFilters);
                case "interstitial":
                    return createHbLoaderInterstitialAdapter(taskExecutorService, adapterConfig, adSelector, adapterFilters);
            }
        }
        // Reached for every unmatched unit or implementation, so callers must handle a null
        // adapter.
        return null;
    }

    private AdAdapter createBannerAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig, NavidAdConfig.AdSelectorConfig adSelector, List<AdapterFilter> adapterFilters) {
        // Each nullable adapter value wins over the selector value. For example, an adapter
        // timeout of 5 is used even if the selector says 10, while a null adapter timeout takes
        // the selector's 10. The selector is only read on fallback, and because this constructor
        // takes int, the fallback value must not be null.
        AmazonBannerAdapter adapter = new AmazonBannerAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : adSelector.getAdapterLoadTimeoutSecs(),
                adapterConfig.getBannerReloadIntervalSecs() != null ? adapterConfig.getBannerReloadIntervalSecs() : adSelector.getBannerReloadIntervalSecs(),
                adapterConfig.getBannerRefreshIntervalSecs() != null ? adapterConfig.getBannerRefreshIntervalSecs() : adSelector.getBannerRefreshIntervalSecs(),
                adapterConfig.getPlacement(),
                adapterConfig.getExt(),
                adapterFilters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                AmazonProxy.getInstance(),
                adapterConfig.getScore());
        return adapter;
    }

    private AdAdapter createInterstitialAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig, NavidAdConfig.AdSelectorConfig adSelector, List<AdapterFilter> adapterFilters) {
        // Interstitials take only the load timeout; the banner reload and refresh intervals are
        // not passed.
        AmazonInterstitialAdapter adapter = new AmazonInterstitialAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : adSelector.getAdapterLoadTimeoutSecs(),
                adapterConfig.getPlacement(),
                adapterConfig.getExt(),
                adapterFilters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                AmazonProxy.getInstance(),
                adapterConfig.getScore());
        return adapter;
    }

    private AdAdapter createHbLoaderBannerAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig, NavidAdConfig.AdSelectorConfig adSelector, List<AdapterFilter> adapterFilters) {
        // Takes the same arguments in the same order as createBannerAdapter; only the adapter
        // class differs.
        AmazonHbLoaderBannerAdapter adapter = new AmazonHbLoaderBannerAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : adSelector.getAdapterLoadTimeoutSecs(),
                adapterConfig.getBannerReloadIntervalSecs() != null ? adapterConfig.getBannerReloadIntervalSecs() : adSelector.getBannerReloadIntervalSecs(),
                adapterConfig.getBannerRefreshIntervalSecs() != null ? adapterConfig.getBannerRefreshIntervalSecs() : adSelector.getBannerRefreshIntervalSecs(),
                adapterConfig.getPlacement(),
                adapterConfig.getExt(),
                adapterFilters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                AmazonProxy.getInstance(),
                adapterConfig.getScore());
        return adapter;
    }

    private AdAdapter createHbLoaderInterstitialAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig, NavidAdConfig.AdSelectorConfig adSelector, List<AdapterFilter> adapterFilters) {
        // Mirrors createInterstitialAdapter with the header-bidding loader class.
        AmazonHbLoaderInterstitialAdapter adapter = new AmazonHbLoaderInterstitialAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : adSelector.getAdapterLoadTimeoutSecs(),
                adapterConfig.getPlacement(),
                adapterConfig.getExt(),
                adapterFilters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                AmazonProxy.getInstance(),
                adapterConfig.getScore());
        return adapter;
    }

    @Override
    public String getAdNetworkId() {
        // Fixed network identifier returned for every adapter type this factory builds.
        return "Amazon";
    }
}
