/*
 * Builds this network's ad adapters from config. createAdapter picks a creator by the configured
 * factory implementation and the ad type. Each creator fills the adapter's constructor from the
 * per-adapter config, falling back to the global selector config for any timeout or interval left
 * null. DEFAULT yields the plain banner, interstitial and rewarded adapters, while HB and
 * HB_RENDERER both yield the Hb variants, which also take an ImpressionTracking. Every adapter
 * gets a new BaseAdAdapterCallbackDispatcher and its proxy from FacebookProxy.getInstance().
 */
package com.ixtenix.inventory.navidad.adapters.facebook;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbFetcher;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.ImpressionTracking;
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

public class FacebookAdAdapterFactory extends BaseAdAdapterFactory {

    /**
     * Passed to the filter factory and to every adapter and dispatcher this factory creates.
     */
    private AppServices appServices;
    /**
     * Turns each adapter config into that adapter's filter list inside createAdapter.
     */
    private AdAdapterFilterFactory filterFactory;

    public FacebookAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public String getAdNetworkId() {
        // Returned verbatim as this factory's network identifier.
        return "Facebook";
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Double-brace initialisation: an anonymous HashSet subclass filled in its instance
        // initialiser, built anew on each call. Its three values are the implementations
        // createAdapter has branches for.
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
            add(AdAdapterFactoryImpls.HB);
            add(AdAdapterFactoryImpls.HB_RENDERER);
        }};
    }

    @Override
    public AdAdapter createAdapter(String adType, TaskExecutorService taskExecutorService,
                                   NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                   NavidAdConfig.AdSelectorConfig globalAdAdapterConfig,
                                   AdAdapterFactoryCustomParameters customParameters) {
        // Filters are built from this adapter's config before the type is examined, so every
        // adapter created gets its own list.
        List<AdapterFilter> adapterFilters =
                filterFactory.createInstanceList(adAdapterConfig, appServices);
        // Converts the config's factoryImplementation value into the enum that selects a branch
        // below.
        AdAdapterFactoryImpls factoryImpls =
                AdAdapterFactoryImpls.convertFromBeToType(adAdapterConfig.getFactoryImplementation());
        // A new RtbFetcher and ImpressionTracking are made on every call, and only the Hb creators
        // receive them, so each Hb adapter has its own tracking instance.
        RtbFetcher rtbFetcher = new RtbFetcher();
        ImpressionTracking impressionTracking = new ImpressionTracking(rtbFetcher, taskExecutorService);
        // adType must be non-null, since a String switch on null throws NullPointerException. The
        // value "video" selects the rewarded adapter, not a separate video type.
        if (factoryImpls == AdAdapterFactoryImpls.DEFAULT) {
            switch (adType) {
                case "banner":
                    return createBannerAdapter(taskExecutorService, adAdapterConfig,
                            globalAdAdapterConfig, adapterFilters, customParameters);
                case "interstitial":
                    return createInterstitialAdapter(taskExecutorService, adAdapterConfig,
                            globalAdAdapterConfig, adapterFilters, customParameters);
                case "video":
                    return createRewardedAdapter(taskExecutorService, adAdapterConfig,
                            globalAdAdapterConfig, adapterFilters, customParameters);
            }
        } else if (factoryImpls == AdAdapterFactoryImpls.HB ||
                factoryImpls == AdAdapterFactoryImpls.HB_RENDERER) {
            switch (adType) {
                case "banner":
                    return createHbBannerAdAdapter(taskExecutorService, adAdapterConfig,
                            globalAdAdapterConfig, adapterFilters, impressionTracking);
                case "interstitial":
                    return createHbInterstitialAdAdapter(taskExecutorService, adAdapterConfig,
                            globalAdAdapterConfig, adapterFilters, impressionTracking);
                case "video":
                    return createHbRewardedAdAdapter(taskExecutorService, adAdapterConfig,
                            globalAdAdapterConfig, adapterFilters, impressionTracking);
            }
        }
        // Reached for any adType other than "banner", "interstitial" or "video", or for an
        // implementation outside DEFAULT, HB and HB_RENDERER. Callers get null rather than an
        // exception.
        return null;
    }

    /**
     * Each timeout and interval uses the adapter's own value when it is non-null, otherwise the
     * global one. Example: an adapter load timeout of null with a global of 10 gives 10, while an
     * adapter value of 5 gives 5 whatever the global is. The reload and refresh intervals fall
     * back independently of each other.
     */
    public AdAdapter createBannerAdapter(TaskExecutorService taskExecutorService,
                                         NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                         NavidAdConfig.AdSelectorConfig globalAdAdapterConfig,
                                         List<AdapterFilter> adapterFilters,
                                         AdAdapterFactoryCustomParameters customParameters) {
        // Arguments are positional. Ad provider id, SDK id, IBA flag, the three resolved
        // durations, placement and ext come first, then filters and services, and the score comes
        // last.
        return new FacebookBannerAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adAdapterConfig.getAdapterLoadTimeoutSecs() :
                        globalAdAdapterConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getBannerReloadIntervalSecs() != null ?
                        adAdapterConfig.getBannerReloadIntervalSecs() :
                        globalAdAdapterConfig.getBannerReloadIntervalSecs(),
                adAdapterConfig.getBannerRefreshIntervalSecs() != null ?
                        adAdapterConfig.getBannerRefreshIntervalSecs() :
                        globalAdAdapterConfig.getBannerRefreshIntervalSecs(),
                adAdapterConfig.getPlacement(), adAdapterConfig.getExt(), adapterFilters,
                appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                FacebookProxy.getInstance(), adAdapterConfig.getScore());
    }

    /**
     * Same arguments and fallbacks as createBannerAdapter, with impressionTracking from
     * createAdapter appended last.
     */
    public AdAdapter createHbBannerAdAdapter(TaskExecutorService taskExecutorService,
                                             NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                             NavidAdConfig.AdSelectorConfig globalAdAdapterConfig,
                                             List<AdapterFilter> adapterFilters,
                                             ImpressionTracking impressionTracking) {
        return new FacebookHbBannerAdAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adAdapterConfig.getAdapterLoadTimeoutSecs() :
                        globalAdAdapterConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getBannerReloadIntervalSecs() != null ?
                        adAdapterConfig.getBannerReloadIntervalSecs() :
                        globalAdAdapterConfig.getBannerReloadIntervalSecs(),
                adAdapterConfig.getBannerRefreshIntervalSecs() != null ?
                        adAdapterConfig.getBannerRefreshIntervalSecs() :
                        globalAdAdapterConfig.getBannerRefreshIntervalSecs(),
                adAdapterConfig.getPlacement(), adAdapterConfig.getExt(), adapterFilters,
                appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                FacebookProxy.getInstance(), adAdapterConfig.getScore(),
                impressionTracking);
    }

    /**
     * Interstitials take only the load-timeout fallback; no banner reload or refresh interval is
     * resolved or passed.
     */
    public AdAdapter createInterstitialAdapter(TaskExecutorService taskExecutorService,
                                               NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                               NavidAdConfig.AdSelectorConfig globalAdAdapterConfig,
                                               List<AdapterFilter> adapterFilters,
                                               AdAdapterFactoryCustomParameters customParameters) {
        // Each call builds a new BaseAdAdapterCallbackDispatcher, so no two adapters from this
        // factory share one.
        return new FacebookInterstitialAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adAdapterConfig.getAdapterLoadTimeoutSecs() :
                        globalAdAdapterConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(), adAdapterConfig.getExt(), adapterFilters,
                appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                FacebookProxy.getInstance(), adAdapterConfig.getScore());
    }

    /**
     * Mirrors createInterstitialAdapter but also receives the impressionTracking created per
     * createAdapter call.
     */
    public AdAdapter createHbInterstitialAdAdapter(TaskExecutorService taskExecutorService,
                                                   NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                                   NavidAdConfig.AdSelectorConfig globalAdAdapterConfig,
                                                   List<AdapterFilter> adapterFilters,
                                                   ImpressionTracking impressionTracking) {
        return new FacebookHbInterstitialAdAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adAdapterConfig.getAdapterLoadTimeoutSecs() :
                        globalAdAdapterConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(), adAdapterConfig.getExt(),
                adapterFilters, appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                FacebookProxy.getInstance(), adAdapterConfig.getScore(),
                impressionTracking);
    }

    /**
     * Serves the "video" ad type. Like interstitials, only the load timeout falls back to the
     * global config.
     */
    public AdAdapter createRewardedAdapter(TaskExecutorService taskExecutorService,
                                           NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                           NavidAdConfig.AdSelectorConfig globalAdAdapterConfig,
                                           List<AdapterFilter> adapterFilters,
                                           AdAdapterFactoryCustomParameters customParameters) {
        return new FacebookRewardedAdapter(
                        adAdapterConfig.getAdProviderId(),
                        adAdapterConfig.getSdkId(),
                        adAdapterConfig.isIba(),
                        adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                                adAdapterConfig.getAdapterLoadTimeoutSecs() :
                                globalAdAdapterConfig.getAdapterLoadTimeoutSecs(),
                        adAdapterConfig.getPlacement(), adAdapterConfig.getExt(), adapterFilters,
                        appServices, taskExecutorService,
                        new BaseAdAdapterCallbackDispatcher(appServices),
                        FacebookProxy.getInstance(), adAdapterConfig.getScore());
    }

    /**
     * Hb counterpart of createRewardedAdapter, chosen for "video" under HB or HB_RENDERER, with
     * impressionTracking passed last.
     */
    public AdAdapter createHbRewardedAdAdapter(TaskExecutorService taskExecutorService,
                                               NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                               NavidAdConfig.AdSelectorConfig globalAdAdapterConfig,
                                               List<AdapterFilter> adapterFilters,
                                               ImpressionTracking impressionTracking) {
        // Constructor order matches the interstitial Hb adapter: resolved timeout, placement, ext,
        // filters, services, dispatcher, proxy, score, tracking.
        return new FacebookHbRewardedAdAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adAdapterConfig.getAdapterLoadTimeoutSecs() :
                        globalAdAdapterConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(), adAdapterConfig.getExt(), adapterFilters,
                appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                FacebookProxy.getInstance(), adAdapterConfig.getScore(),
                impressionTracking);
    }
}
