/*
 * Builds AppLovin adapters for the ad selector. createAdapter first asks the filter factory for
 * the filter list that belongs to the adapter config, then picks one of three builders by the ad
 * type string. Each builder resolves timing settings by preferring the non-null value in the
 * adapter config and falling back to the selector-wide default. Each builder gives every new
 * adapter its own callback dispatcher and the proxy and consent configurator obtained through
 * getInstance. The factory keeps only the app services and filter factory passed to its
 * constructor.
 */
package com.ixtenix.inventory.navidad.adapters.applovin;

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

public class ApplovinAdAdapterFactory extends BaseAdAdapterFactory {


    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;

    public ApplovinAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Double-brace initialiser: an anonymous HashSet subclass holding only DEFAULT, created
        // anew on every call.
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
        }};
    }

    @Override
    public String getAdNetworkId() {
        // The consent configurator looks up vendor info under this same "AppLovin" text.
        return "AppLovin";
    }

    @Override
    public AdAdapter createAdapter(String adType, TaskExecutorService executor, NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig selectorConfig, AdAdapterFactoryCustomParameters customParameters) {
        // The filters are built before the switch, so they are created even when the type is
        // unknown and null is returned.
        List<AdapterFilter> adapterFilters = filterFactory.createInstanceList(adAdapterConfig, appServices);
        // Matching is exact and case-sensitive, and "video" maps to the rewarded adapter. Any
        // other type falls to default and yields null, which callers must handle, and a null
        // adType throws NullPointerException from the String switch.
        switch (adType) {
            case "interstitial":
                return createInterstitialAdapter(executor, adAdapterConfig, selectorConfig, adapterFilters, customParameters);
            case "banner":
                return createBannerAdapter(executor, adAdapterConfig, selectorConfig, adapterFilters, customParameters);
            case "video":
                return createRewardedAdapter(executor, adAdapterConfig, selectorConfig, adapterFilters, customParameters);
            default:
                return null;
        }
    }

    /**
     * The three timing values fall back independently. For example, an adapter config with load
     * timeout 10 and a null reload interval gives load 10 and the selector's reload interval,
     * while the refresh interval is resolved on its own.
     */
    public AdAdapter createBannerAdapter(TaskExecutorService executor, NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig selectorConfig, List<AdapterFilter> adapterFilters, AdAdapterFactoryCustomParameters customParameters) {
        return new ApplovinBannerAdapter(adAdapterConfig.getAdProviderId(), adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ? adAdapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getBannerReloadIntervalSecs() != null ? adAdapterConfig.getBannerReloadIntervalSecs() : selectorConfig.getBannerReloadIntervalSecs(),
                adAdapterConfig.getBannerRefreshIntervalSecs() != null ? adAdapterConfig.getBannerRefreshIntervalSecs() : selectorConfig.getBannerRefreshIntervalSecs(),
                adAdapterConfig.getPlacement(), adAdapterConfig.getExt(), adapterFilters, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                ApplovinProxy.getInstance(), ApplovinIbaConfigurator.getInstance(), adAdapterConfig.getScore());
    }

    /**
     * Interstitials take only the load timeout fallback and no banner intervals; the remaining
     * arguments match the banner builder.
     */
    public AdAdapter createInterstitialAdapter(TaskExecutorService executor, NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig selectorConfig, List<AdapterFilter> adapterFilters, AdAdapterFactoryCustomParameters customParameters) {
        return new ApplovinInterstitialAdapter(adAdapterConfig.getAdProviderId(), adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ? adAdapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(), adAdapterConfig.getExt(), adapterFilters, appServices, executor,  new BaseAdAdapterCallbackDispatcher(appServices),
                ApplovinProxy.getInstance(), ApplovinIbaConfigurator.getInstance(), adAdapterConfig.getScore());
    }

    /**
     * Reached for the "video" type, and resolved the same way as the interstitial builder.
     */
    public AdAdapter createRewardedAdapter(TaskExecutorService executor, NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig selectorConfig, List<AdapterFilter> adapterFilters, AdAdapterFactoryCustomParameters customParameters) {
        return new ApplovinRewardedAdapter(adAdapterConfig.getAdProviderId(), adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ? adAdapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(), adAdapterConfig.getExt(), adapterFilters, appServices, executor,  new BaseAdAdapterCallbackDispatcher(appServices),
                ApplovinProxy.getInstance(), ApplovinIbaConfigurator.getInstance(), adAdapterConfig.getScore());
    }
}
