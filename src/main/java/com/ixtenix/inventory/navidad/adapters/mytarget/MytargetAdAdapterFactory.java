/*
 * Builds MyTarget ad adapters from ad configuration. createAdapter first turns the adapter config
 * into a filter list and may add the "aDS" flag to the config's ext map. It then picks one of four
 * builders by the ad type string. Each builder resolves timeouts, with adapter values winning over
 * selector values, and gives the adapter the shared MytargetProxy and MytargetIbaConfigurator
 * instances plus its own new BaseAdAdapterCallbackDispatcher. getAdNetworkId supplies the key
 * passed to the configurator's getInstance.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget;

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

public class MytargetAdAdapterFactory extends BaseAdAdapterFactory {

    /**
     * Passed to every adapter and to the filter factory, and used to build each adapter's callback
     * dispatcher.
     */
    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;

    public MytargetAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Double-brace initialization creates an anonymous HashSet subclass holding only DEFAULT,
        // so this factory registers for just the default implementation; each call returns a new
        // set.
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
        }};
    }

    /**
     * Returns null for any ad type other than the four handled strings; a null adType throws
     * NullPointerException from the string switch.
     */
    @Override
    public AdAdapter createAdapter(String adType, TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig,
                                   NavidAdConfig.AdSelectorConfig selectorConfig, AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {

        // Filters are built once per call and go to whichever adapter the switch creates.
        List<AdapterFilter> adapterFilters = filterFactory.createInstanceList(adapterConfig, appServices);
        // Must run before the builders, because each adapter parses getExt() into
        // MytargetPayloadData in its constructor and would not see a flag added later. The put
        // changes the config's own map, so the flag stays for later calls that use the same
        // config.
        updateExternalParameters(adapterConfig);

        switch (adType) {
            case "banner":
                return createBannerAdapter(taskExecutorService, adapterConfig, selectorConfig,
                                            adapterFilters, adAdapterFactoryCustomParameters);
            case "interstitial":
                return createInterstitialAdapter(taskExecutorService, adapterConfig, selectorConfig,
                                            adapterFilters, adAdapterFactoryCustomParameters);
            // "video" maps to the rewarded adapter and "gamewall" maps to the native adapter.
            case "video":
                return createRewardedAdapter(taskExecutorService, adapterConfig, selectorConfig,
                        adapterFilters, adAdapterFactoryCustomParameters);
            case "gamewall":
                return createNativeAdapter(taskExecutorService, adapterConfig, selectorConfig,
                        adapterFilters, adAdapterFactoryCustomParameters);
            default:
                return null;
        }
    }

    /**
     * Writes "aDS" = true only when data sharing is allowed; when it is not allowed, an existing
     * key is neither removed nor set to false.
     */
    private void updateExternalParameters(NavidAdConfig.AdAdapterConfig adapterConfig) {
        if (adapterConfig.isDataSharingAllowed()) {
            adapterConfig.getExt().put("aDS", adapterConfig.isDataSharingAllowed());
        }
    }

    /**
     * Each timing value comes from the adapter config when non-null and otherwise from the
     * selector config; for example, a null adapter load timeout with a selector value of 10 gives
     * the banner 10 seconds.
     */
    public AdAdapter createBannerAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig,
                                         NavidAdConfig.AdSelectorConfig selectorConfig, List<AdapterFilter> adapterFilters,
                                         AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {

        // The banner is the only adapter type that also receives reload and refresh intervals.
        MytargetBannerAdapter bannerAdapter = new MytargetBannerAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterConfig.getBannerReloadIntervalSecs() != null ? adapterConfig.getBannerReloadIntervalSecs() : selectorConfig.getBannerReloadIntervalSecs(),
                adapterConfig.getBannerRefreshIntervalSecs() != null ? adapterConfig.getBannerRefreshIntervalSecs() : selectorConfig.getBannerRefreshIntervalSecs(),
            adapterFilters, appServices, taskExecutorService, new BaseAdAdapterCallbackDispatcher(appServices),
        adapterConfig.getPlacement(), adapterConfig.getExt(), MytargetProxy.getInstance(), MytargetIbaConfigurator.getInstance(getAdNetworkId()), adapterConfig.getScore());

        return bannerAdapter;
    }

    public AdAdapter createInterstitialAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig,
                                               NavidAdConfig.AdSelectorConfig selectorConfig, List<AdapterFilter> adapterFilters,
                                               AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {

        // Uses the same field mapping as the banner, without the two interval values.
        MytargetInterstitialAdapter interstitialAdapter = new MytargetInterstitialAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterFilters, appServices, taskExecutorService, new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getPlacement(), adapterConfig.getExt(), MytargetProxy.getInstance(), MytargetIbaConfigurator.getInstance(getAdNetworkId()), adapterConfig.getScore());

        return interstitialAdapter;
    }

    public AdAdapter createRewardedAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig,
                                           NavidAdConfig.AdSelectorConfig selectorConfig, List<AdapterFilter> adapterFilters,
                                           AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {

        MytargetRewardedAdapter rewardedAdapter = new MytargetRewardedAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterFilters, appServices, taskExecutorService, new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getPlacement(), adapterConfig.getExt(), MytargetProxy.getInstance(), MytargetIbaConfigurator.getInstance(getAdNetworkId()), adapterConfig.getScore());

        return rewardedAdapter;
    }

    public AdAdapter createNativeAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterConfig,
                                         NavidAdConfig.AdSelectorConfig selectorConfig, List<AdapterFilter> adapterFilters,
                                         AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {

        // Unlike the other builders, this constructor takes placement and ext before the filter
        // list, so the argument order here must follow MytargetNativeAdapter's signature.
        MytargetNativeAdapter nativeAdapter = new MytargetNativeAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterConfig.getPlacement(), adapterConfig.getExt(), adapterFilters, appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices), MytargetProxy.getInstance(), MytargetIbaConfigurator.getInstance(getAdNetworkId()),adapterConfig.getScore());

        return nativeAdapter;
    }

    @Override
    public String getAdNetworkId() {
        // Passed to MytargetIbaConfigurator.getInstance, which keeps the network id from whichever
        // call created the instance first.
        return "MyTarget";
    }
}
