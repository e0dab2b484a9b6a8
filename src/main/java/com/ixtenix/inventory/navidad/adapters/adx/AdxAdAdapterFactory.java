/*
 * Builds Adx ad adapters from remote ad configuration. createAdapter first asks the filter factory
 * for the adapter's filter list, then writes the price target and data sharing flag into the
 * config's ext map, and finally picks a constructor by the pair of factory implementation and ad
 * unit name. Every builder takes the per-adapter timeout or interval when it is set and the
 * selector-wide value otherwise. Each builder also hands the new adapter the shared app services
 * and a callback dispatcher of its own. Unknown ad units or implementations yield null.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.BaseAdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactoryCustomParameters;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;
import com.ixtenix.inventory.navidad.core.factories.BaseAdAdapterFactory;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdAdapterConfig;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig.AdSelectorConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdxAdAdapterFactory extends BaseAdAdapterFactory {

    /**
     * Held for every adapter built: appServices goes into each adapter and each dispatcher, and
     * filterFactory builds the per-adapter filter list.
     */
    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;

    public AdxAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Reports both DEFAULT and MEDIATION as supported, matching the two branches createAdapter
     * handles; the double-brace form builds an anonymous HashSet subclass, and each call returns a
     * new set.
     */
    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
            add(AdAdapterFactoryImpls.MEDIATION);
        }};
    }

    /**
     * Serves both as this factory's network name and as the key passed to AdxProxy.getInstance and
     * AdxIbaConfigurator.getInstance in every builder below that uses them.
     */
    @Override
    public String getAdNetworkId() {
        return "Adx";
    }

    /**
     * Returns null when adUnit is none of banner, interstitial, video, gamewall or mrec, or when
     * the config's implementation converts to neither DEFAULT nor MEDIATION. For example, a
     * MEDIATION config with adUnit video yields an AdxMediationRewardedAdapter. customParameters
     * are handed only to the DEFAULT builders.
     */
    @Override
    public AdAdapter createAdapter(String adUnit, TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig selectorConfig,
                                   AdAdapterFactoryCustomParameters customParameters) {

        // Get filters for adapter
        List<AdapterFilter> filterList = filterFactory.createInstanceList(adConfig, appServices);

        // Converts the backend implementation value into the enum that the two branches below
        // compare against.
        AdAdapterFactoryImpls factoryImplementations = AdAdapterFactoryImpls.convertFromBeToType(adConfig.getFactoryImplementation());

        // Must run before any builder, because each builder hands adConfig.getExt() to the adapter
        // as its payload. The banner adapter parses that map inside its constructor, so keys added
        // after construction would not reach its parsed payload.
        updateExternalParameters(adConfig);

        // Stays null unless one of the cases below matches.
        AdAdapter adAdapter = null;

        if (factoryImplementations == AdAdapterFactoryImpls.DEFAULT) {
            switch (adUnit) {
                case "banner":
                    adAdapter = createBannerAdapter(executor, adConfig, selectorConfig, filterList, customParameters);
                    break;
                case "interstitial":
                    adAdapter = createInterstitialAdapter(executor, adConfig, selectorConfig, filterList, customParameters);
                    break;
                case "video":
                    adAdapter = createRewardedAdapter(executor, adConfig, selectorConfig, filterList, customParameters);
                    break;
                case "gamewall":
                    adAdapter = createNativeAdapter(executor, adConfig, selectorConfig, filterList, customParameters);
                    break;
                case "mrec":
                    adAdapter = createMrecAdapter(executor, adConfig, selectorConfig, filterList, customParameters);
            }
        } else if (factoryImplementations == AdAdapterFactoryImpls.MEDIATION) {
            switch (adUnit) {
                case "banner":
                    adAdapter = createMediationBannerAdapter(executor, adConfig, selectorConfig, filterList);
                    break;
                case "interstitial":
                    adAdapter = createMediationInterstitialAdapter(executor, adConfig, selectorConfig, filterList);
                    break;
                case "video":
                    adAdapter = createMediationRewardedAdapter(executor, adConfig, selectorConfig, filterList);
                    break;
                case "gamewall":
                    adAdapter = createMediationNativeAdapter(executor, adConfig, selectorConfig, filterList);
                    break;
                case "mrec":
                    adAdapter = createMediationMrecAdapter(executor, adConfig, selectorConfig, filterList);
            }
        }

        return adAdapter;
    }

    /**
     * Mutates the caller's config in place, so the keys stay in adConfig for later calls. With
     * price target 2.5 and data sharing allowed, ext gains pT=2.5 and aDS=true. With a null price
     * target and sharing not allowed, ext is left untouched, so aDS is only ever written as true.
     * A second call overwrites the same two keys and adds no new entries.
     */
    private void updateExternalParameters(AdAdapterConfig adConfig) {
        // Copy price target and data sharing flag into ext parameters when present
        if (adConfig.getPriceTarget() != null) {
            adConfig.getExt().put("pT", adConfig.getPriceTarget());
        }
        if (adConfig.isDataSharingAllowed()) {
            adConfig.getExt().put("aDS", adConfig.isDataSharingAllowed());
        }
    }

    /**
     * Only the banner builders also resolve reload and refresh intervals. Each of the three values
     * falls back on its own: a config with a null load timeout but a refresh interval of 30 takes
     * the selector's timeout and 30 for refresh. The adapter receives the ext map as its payload,
     * adConfig.getScore() as its price, and a new dispatcher, so no two adapters share a
     * dispatcher.
     */
    public AdAdapter createBannerAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig,
                                         List<AdapterFilter> filterList, AdAdapterFactoryCustomParameters customParameters) {
        AdxBannerAdapter adxBannerAdapter = new AdxBannerAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getBannerReloadIntervalSecs() != null ? adConfig.getBannerReloadIntervalSecs() : adSelectorConfig.getBannerReloadIntervalSecs(),
                adConfig.getBannerRefreshIntervalSecs() != null ? adConfig.getBannerRefreshIntervalSecs() : adSelectorConfig.getBannerRefreshIntervalSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                AdxProxy.getInstance(getAdNetworkId()), AdxIbaConfigurator.getInstance(getAdNetworkId()), adConfig.getScore());
        return adxBannerAdapter;
    }

    /**
     * Applies the same fallback to the load timeout only; interstitial, rewarded and native
     * adapters take one timeout and no banner intervals.
     */
    public AdAdapter createInterstitialAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig,
                                               List<AdapterFilter> filterList, AdAdapterFactoryCustomParameters customParameters) {
        AdxInterstitialAdapter adxInterstitialAdapter = new AdxInterstitialAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                AdxProxy.getInstance(getAdNetworkId()), AdxIbaConfigurator.getInstance(getAdNetworkId()), adConfig.getScore());
        return adxInterstitialAdapter;
    }

    /**
     * Built for the video ad unit, with the same arguments as the interstitial builder.
     */
    public AdAdapter createRewardedAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig,
                                           List<AdapterFilter> filterList, AdAdapterFactoryCustomParameters customParameters) {
        AdxRewardedAdapter adxRewardedAdapter = new AdxRewardedAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                AdxProxy.getInstance(getAdNetworkId()), AdxIbaConfigurator.getInstance(getAdNetworkId()), adConfig.getScore());

        return adxRewardedAdapter;
    }

    /**
     * Built for the gamewall ad unit, with the same arguments as the interstitial builder.
     */
    public AdAdapter createNativeAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig,
                                         List<AdapterFilter> filterList, AdAdapterFactoryCustomParameters customParameters) {
        AdxNativeAdapter adxNativeAdapter = new AdxNativeAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                AdxProxy.getInstance(getAdNetworkId()), AdxIbaConfigurator.getInstance(getAdNetworkId()), adConfig.getScore());
        return adxNativeAdapter;
    }

    /**
     * Unlike the other DEFAULT builders, the MREC adapter is given no AdxProxy or
     * AdxIbaConfigurator, only the shared services, its dispatcher and the score.
     */
    public AdAdapter createMrecAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig,
                                       List<AdapterFilter> filterList, AdAdapterFactoryCustomParameters customParameters) {
        AdxMrecAdapter adxMrecAdapter = new AdxMrecAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                adConfig.getScore());
        return adxMrecAdapter;
    }

    /**
     * MEDIATION counterpart of createBannerAdapter, with the same three separate fallbacks and the
     * same arguments, and called without customParameters.
     */
    public AdAdapter createMediationBannerAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig, List<AdapterFilter> filterList) {
        AdxMediationBannerAdapter adxBannerAdapter = new AdxMediationBannerAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getBannerReloadIntervalSecs() != null ? adConfig.getBannerReloadIntervalSecs() : adSelectorConfig.getBannerReloadIntervalSecs(),
                adConfig.getBannerRefreshIntervalSecs() != null ? adConfig.getBannerRefreshIntervalSecs() : adSelectorConfig.getBannerRefreshIntervalSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                AdxProxy.getInstance(getAdNetworkId()), AdxIbaConfigurator.getInstance(getAdNetworkId()), adConfig.getScore());
        return adxBannerAdapter;
    }

    /**
     * MEDIATION counterpart of createInterstitialAdapter; only the load timeout falls back to the
     * selector value.
     */
    public AdAdapter createMediationInterstitialAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig, List<AdapterFilter> filterList) {
        AdxMediationInterstitialAdapter adxInterstitialAdapter = new AdxMediationInterstitialAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                AdxProxy.getInstance(getAdNetworkId()), AdxIbaConfigurator.getInstance(getAdNetworkId()), adConfig.getScore());
        return adxInterstitialAdapter;
    }

    /**
     * MEDIATION adapter for the video ad unit; only the load timeout falls back to the selector
     * value.
     */
    public AdAdapter createMediationRewardedAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig, List<AdapterFilter> filterList) {
        AdxMediationRewardedAdapter adxRewardedAdapter = new AdxMediationRewardedAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                AdxProxy.getInstance(getAdNetworkId()), AdxIbaConfigurator.getInstance(getAdNetworkId()), adConfig.getScore());
        return adxRewardedAdapter;
    }

    /**
     * MEDIATION adapter for the gamewall ad unit; only the load timeout falls back to the selector
     * value.
     */
    public AdAdapter createMediationNativeAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig, List<AdapterFilter> filterList) {
        AdxMediationNativeAdapter adxNativeAdapter = new AdxMediationNativeAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                AdxProxy.getInstance(getAdNetworkId()), AdxIbaConfigurator.getInstance(getAdNetworkId()), adConfig.getScore());
        return adxNativeAdapter;
    }

    /**
     * Like createMrecAdapter, this receives no proxy or IBA configurator.
     */
    public AdAdapter createMediationMrecAdapter(TaskExecutorService executor, AdAdapterConfig adConfig, AdSelectorConfig adSelectorConfig, List<AdapterFilter> filterList) {
        AdxMediationMrecAdapter adxMrecAdapter = new AdxMediationMrecAdapter(adConfig.getAdProviderId(), adConfig.getSdkId(), adConfig.isIba(),
                adConfig.getAdapterLoadTimeoutSecs() != null ? adConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adConfig.getPlacement(), adConfig.getExt(), filterList, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                adConfig.getScore());
        return adxMrecAdapter;
    }
}
