/*
 * Builds Fyber ad adapters for the ad types "banner", "interstitial" and "video". For each
 * request, createAdapter first builds the filter list from the adapter config. It then copies the
 * data-sharing flag into the config's ext map, and only after that hands off to the matching
 * create method. Each create method merges per-adapter settings with selector-wide defaults. It
 * then wires the shared FyberProxy and FyberIbaConfigurator singletons, a fresh callback
 * dispatcher and the same ext map into the new adapter.
 */
package com.ixtenix.inventory.navidad.adapters.fyber;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FyberAdAdapterFactory extends BaseAdAdapterFactory {


    /**
     * Named logger "navidad", so Fyber factory output shares one log category instead of a
     * per-class one.
     */
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;

    public FyberAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public String getAdNetworkId() {
        return "Fyber";
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Returns a new one-element set holding only DEFAULT on each call, so callers may change
        // it without touching other callers.
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
        }};
    }

    @Override
    public AdAdapter createAdapter(String adType, TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig adSelectorConfig, AdAdapterFactoryCustomParameters factoryParameters){

        // Filters are built once per call and the same list goes to whichever adapter the switch
        // creates.
        List<AdapterFilter> filters = filterFactory.createInstanceList(adAdapterConfig, appServices);

        // Must run before the adapter is built, because the ext map it changes is passed into the
        // adapter constructor and parsed there.
        updateExternalParameters(adAdapterConfig);

        // The ad type must match exactly and is case-sensitive; "video" maps to the rewarded
        // adapter.
        switch (adType){
            case "banner":
                return createBannerAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig, filters,factoryParameters);
            case "interstitial":
                return createInterstitialAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig, filters,factoryParameters);
            case "video":
                return createRewardedAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig, filters,factoryParameters);
            default:
                // Any other ad type, such as "Banner" or "native", creates no adapter and returns
                // null, so callers must check the result.
                return null;
        }

    }

    /**
     * Changes the config's ext map in place. Everything else that holds that map sees the added
     * key.
     */
    private void updateExternalParameters(NavidAdConfig.AdAdapterConfig adAdapterConfig) {

        // The key "aDS" is only written when sharing is allowed, and then always as true. When
        // sharing is off, nothing is removed, so a value already in the map stays.
        if (adAdapterConfig.isDataSharingAllowed()) {
            adAdapterConfig.getExt().put("aDS", adAdapterConfig.isDataSharingAllowed());
        }
    }

    public AdAdapter createBannerAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> filters, AdAdapterFactoryCustomParameters factoryParameters){
        // Each timing value uses the adapter's own setting when it is non-null, and the selector's
        // otherwise. For example, an adapter load timeout of null with a selector value of 10
        // gives 10.
        FyberBannerAdapter fybberBannerAdapter = new FyberBannerAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null? adAdapterConfig.getAdapterLoadTimeoutSecs(): adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getBannerReloadIntervalSecs() != null? adAdapterConfig.getBannerReloadIntervalSecs(): adSelectorConfig.getBannerReloadIntervalSecs(),
                adAdapterConfig.getBannerRefreshIntervalSecs() != null? adAdapterConfig.getBannerRefreshIntervalSecs(): adSelectorConfig.getBannerRefreshIntervalSecs(),
                filters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(),
                FyberProxy.getInstance(),
                FyberIbaConfigurator.getInstance(getAdNetworkId()),
                adAdapterConfig.getScore()
        );
        return fybberBannerAdapter;
    }

    public AdAdapter createInterstitialAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> filters, AdAdapterFactoryCustomParameters factoryParameters){
        // Same wiring as the banner adapter, but without the reload and refresh intervals, which
        // only banners use.
        FyberInterstitialAdapter fyberInterstitialAdapter = new FyberInterstitialAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null? adAdapterConfig.getAdapterLoadTimeoutSecs(): adSelectorConfig.getAdapterLoadTimeoutSecs(),
                filters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(),
                FyberProxy.getInstance(),
                FyberIbaConfigurator.getInstance(getAdNetworkId()),
                adAdapterConfig.getScore());
        return fyberInterstitialAdapter;
    }

    public AdAdapter createRewardedAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> filters, AdAdapterFactoryCustomParameters factoryParameters){
        // Built the same way as the interstitial adapter; only the adapter class differs.
        FyberRewardedAdapter fyberRewardedAdapter = new FyberRewardedAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null? adAdapterConfig.getAdapterLoadTimeoutSecs(): adSelectorConfig.getAdapterLoadTimeoutSecs(),
                filters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(),
                FyberProxy.getInstance(),
                FyberIbaConfigurator.getInstance(getAdNetworkId()),
                adAdapterConfig.getScore());
        return fyberRewardedAdapter;
    }

}
