/*
 * Builds Mobvista ad adapters from NavidAd configuration. createAdapter builds the filter list for
 * the adapter config, then picks an adapter class by the ad format string and delegates to one of
 * the create methods. Each create method passes the provider id, SDK id, IBA flag, placement map,
 * filters and score from the adapter config. Each takes the load timeout from the adapter config
 * or, when that is null, from the selector config. Every adapter receives
 * MobvistaProxy.getInstance() and MobvistaIbaConfigurator.getInstance(), plus a new
 * BaseAdAdapterCallbackDispatcher of its own.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.BaseAdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactoryCustomParameters;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;
import com.ixtenix.inventory.navidad.core.factories.BaseAdAdapterFactory;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.be.AdProviderIds;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MobvistaAdAdapterFactory extends BaseAdAdapterFactory {
    /**
     * Used to build filters and passed into every adapter and dispatcher created here.
     */
    private final AppServices appServices;
    private final AdAdapterFilterFactory filterFactory;

    public MobvistaAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }


    /**
     * Only the DEFAULT implementation is advertised; the set is filled in the instance initializer
     * of an anonymous HashSet subclass.
     */
    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
        }};
    }

    @Override
    public AdAdapter createAdapter(String adFormat,
                                   TaskExecutorService taskExecutorService,
                                   NavidAdConfig.AdAdapterConfig adapterConfig,
                                   NavidAdConfig.AdSelectorConfig selectorConfig,
                                   AdAdapterFactoryCustomParameters customParameters) {
        // Filters are built once per call, and the same list goes to whichever adapter is chosen.
        List<AdapterFilter> filterList = filterFactory.createInstanceList(adapterConfig, appServices);

        // adFormat must not be null, because a switch on a String throws NullPointerException for
        // null; matching is exact and case-sensitive.
        switch (adFormat) {
            // The provider-id test uses contains, so a longer id that embeds the video provider id
            // also takes the non-rewarded path.
            case "interstitial":
                // Interstitials from the video provider are served by the non-rewarded video adapter
                if (adapterConfig.getAdProviderId().contains(AdProviderIds.mobvista_sdk_video)) {
                    return createNonRewardedAdapter(taskExecutorService, adapterConfig, selectorConfig, filterList, customParameters);
                }
                else {
                    return createInterstitialAdapter(taskExecutorService, adapterConfig, selectorConfig, filterList, customParameters);
                }
            // Video maps to the rewarded adapter, banner and mrec to their own classes, and
            // gamewall to the native adapter.
            case "video":
                return createRewardedAdapter(taskExecutorService, adapterConfig, selectorConfig, filterList, customParameters);
            case "banner":
                return createBannerAdapter(taskExecutorService, adapterConfig, selectorConfig, filterList, customParameters);
            case "mrec":
                return createMrecAdapter(taskExecutorService, adapterConfig, selectorConfig, filterList, customParameters);
            case "gamewall":
                return createNativeAdapter(taskExecutorService, adapterConfig, selectorConfig, filterList, customParameters);
        }
        // Any other format, including a different case such as "Banner", falls through to null, so
        // callers must handle having no adapter.
        return null;
    }

    /**
     * The banner adapter is the only one here that also takes reload and refresh intervals; each
     * is resolved with the same adapter-then-selector fallback as the timeout.
     */
    public AdAdapter createBannerAdapter(TaskExecutorService taskExecutorService,
                                         NavidAdConfig.AdAdapterConfig adapterConfig,
                                         NavidAdConfig.AdSelectorConfig selectorConfig,
                                         List<AdapterFilter> adapterFilters,
                                         AdAdapterFactoryCustomParameters customParameters) {
        // Example: with no adapter timeout and a selector timeout of 30, the banner gets 30, while
        // an adapter value of 10 would win. The chosen value is unboxed into an int parameter, so
        // the selector must supply it whenever the adapter config leaves it null. getPlacement()
        // supplies the parameters map that the banner parses into its placement data.
        return new MobvistaBannerAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterConfig.getBannerReloadIntervalSecs() != null ?
                        adapterConfig.getBannerReloadIntervalSecs() : selectorConfig.getBannerReloadIntervalSecs(),
                adapterConfig.getBannerRefreshIntervalSecs() != null ?
                        adapterConfig.getBannerRefreshIntervalSecs() : selectorConfig.getBannerRefreshIntervalSecs(),
                adapterConfig.getPlacement(),
                adapterFilters,
                appServices,
                taskExecutorService,
                MobvistaProxy.getInstance(),
                MobvistaIbaConfigurator.getInstance(),
                new BaseAdAdapterCallbackDispatcher(appServices),
                           adapterConfig.getScore());
    }

    /**
     * Chosen for interstitials whose provider id does not contain the video provider id.
     */
    public AdAdapter createInterstitialAdapter(TaskExecutorService taskExecutorService,
                                               NavidAdConfig.AdAdapterConfig adapterConfig,
                                               NavidAdConfig.AdSelectorConfig selectorConfig,
                                               List<AdapterFilter> adapterFilters,
                                               AdAdapterFactoryCustomParameters customParameters) {
        return new MobvistaInterstitialAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterConfig.getPlacement(),
                adapterFilters,
                appServices,
                taskExecutorService,
                MobvistaProxy.getInstance(),
                MobvistaIbaConfigurator.getInstance(),
                new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getScore());

    }

    /**
     * Chosen for interstitials whose provider id contains the video provider id; it takes the same
     * arguments as the interstitial adapter.
     */
    public AdAdapter createNonRewardedAdapter(TaskExecutorService taskExecutorService,
                                              NavidAdConfig.AdAdapterConfig adapterConfig,
                                              NavidAdConfig.AdSelectorConfig selectorConfig,
                                              List<AdapterFilter> adapterFilters,
                                              AdAdapterFactoryCustomParameters customParameters) {
        return new MobvistaNonRewardedAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterConfig.getPlacement(),
                adapterFilters,
                appServices,
                taskExecutorService,
                MobvistaProxy.getInstance(),
                MobvistaIbaConfigurator.getInstance(),
                new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getScore());

    }

    /**
     * Serves the video format; only the adapter class differs from the interstitial path.
     */
    public AdAdapter createRewardedAdapter(TaskExecutorService taskExecutorService,
                                           NavidAdConfig.AdAdapterConfig adapterConfig,
                                           NavidAdConfig.AdSelectorConfig selectorConfig,
                                           List<AdapterFilter> adapterFilters,
                                           AdAdapterFactoryCustomParameters customParameters) {
        return new MobvistaRewardedAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterConfig.getPlacement(),
                adapterFilters,
                appServices,
                taskExecutorService,
                MobvistaProxy.getInstance(),
                MobvistaIbaConfigurator.getInstance(),
                new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getScore());

    }

    /**
     * Serves the gamewall format with the native adapter class.
     */
    public AdAdapter createNativeAdapter(TaskExecutorService taskExecutorService,
                                           NavidAdConfig.AdAdapterConfig adapterConfig,
                                           NavidAdConfig.AdSelectorConfig selectorConfig,
                                           List<AdapterFilter> adapterFilters,
                                           AdAdapterFactoryCustomParameters customParameters) {
        return new MobvistaNativeAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterConfig.getPlacement(),
                adapterFilters,
                appServices,
                taskExecutorService,
                MobvistaProxy.getInstance(),
                MobvistaIbaConfigurator.getInstance(),
                new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getScore());

    }

    /**
     * Serves the mrec format; unlike banners it gets no reload or refresh interval.
     */
    public AdAdapter createMrecAdapter(TaskExecutorService taskExecutorService,
                                         NavidAdConfig.AdAdapterConfig adapterConfig,
                                         NavidAdConfig.AdSelectorConfig selectorConfig,
                                         List<AdapterFilter> adapterFilters,
                                         AdAdapterFactoryCustomParameters customParameters) {
        return new MobvistaMrecAdapter(adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterConfig.getPlacement(),
                adapterFilters,
                appServices,
                taskExecutorService,
                MobvistaProxy.getInstance(),
                MobvistaIbaConfigurator.getInstance(),
                new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getScore());

    }

    @Override
    public String getAdNetworkId() {
        // Fixed network name reported by this factory.
        return "Mobvista";
    }


}
