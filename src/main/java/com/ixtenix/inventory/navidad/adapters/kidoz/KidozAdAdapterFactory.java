/*
 * Builds Kidoz ad adapters: createAdapter turns an ad format string into a banner, interstitial or
 * rewarded adapter. Each adapter is wired to this factory's AppServices, a filter list made from
 * its adapter config, a new callback dispatcher and the shared KidozProxy. Timing values come from
 * the adapter config first and fall back to the ad selector config when unset. The factory keeps
 * only its two injected collaborators and no per-request state, so repeated createAdapter calls do
 * not affect each other.
 */
package com.ixtenix.inventory.navidad.adapters.kidoz;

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

public class KidozAdAdapterFactory extends BaseAdAdapterFactory {

    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;

    public KidozAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Double-brace initialization builds an anonymous HashSet subclass holding only DEFAULT,
        // so the returned set always has exactly one entry.
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
        }};
    }

    @Override
    public String getAdNetworkId() {
        return "Kidoz";
    }

    @Override
    public AdAdapter createAdapter(String adFormat, TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                   NavidAdConfig.AdSelectorConfig adSelectorConfig, AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {

        // The filter list is built once per call, before the format is checked, and handed to
        // whichever adapter is created; it is built even when the format is unsupported.
        List<AdapterFilter> filters = filterFactory.createInstanceList(adAdapterConfig, appServices);

        // Matching is exact and case-sensitive: "video" gives the rewarded adapter, while
        // "interstitial" and "banner" give their own adapters; a null adAdapter format throws
        // NullPointerException from the String switch.
        switch (adFormat) {
            case "video":
                return createRewardedAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig, filters, adAdapterFactoryCustomParameters);
            case "interstitial":
                return createInterstitialAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig, filters, adAdapterFactoryCustomParameters);
            case "banner":
                return createBannerAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig, filters, adAdapterFactoryCustomParameters);
        }

        // Any other format, such as "native" or "Video", yields null, so callers must handle a
        // missing adapter.
        return null;
    }

    private AdAdapter createBannerAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                          NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> filters,
                                          AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {

        // The adapter-level timeout wins when set; otherwise the selector-wide value applies. For
        // example, an adapter value of null with a selector value of 10 gives 10, while an adapter
        // value of 5 gives 5.
        int requestTimeout = adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                adAdapterConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs();

        // The reload and refresh intervals follow the same adapter-then-selector fallback and are
        // passed on to BannerBaseAdAdapter unchanged.
        int reloadInterval = adAdapterConfig.getBannerReloadIntervalSecs() != null ?
                adAdapterConfig.getBannerReloadIntervalSecs() : adSelectorConfig.getBannerReloadIntervalSecs();

        int refreshInterval = adAdapterConfig.getBannerRefreshIntervalSecs() != null ?
                adAdapterConfig.getBannerRefreshIntervalSecs() : adSelectorConfig.getBannerRefreshIntervalSecs();

        // Each adapter gets its own BaseAdAdapterCallbackDispatcher but shares the process-wide
        // KidozProxy, so SDK initialization is coordinated across all Kidoz adapters.
        KidozBannerAdapter kidozBannerAdapter = new KidozBannerAdapter(adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                requestTimeout,
                reloadInterval,
                refreshInterval,
                adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(),
                filters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                KidozProxy.getInstance(),
                adAdapterConfig.getScore());

        return kidozBannerAdapter;
    }

    private AdAdapter createInterstitialAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                                NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> filters,
                                                AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {

        // Interstitials resolve only the load timeout; the banner interval settings are not read
        // here.
        int requestTimeout = adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                adAdapterConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs();

        KidozInterstitialAdapter kidozInterstitialAdapter = new KidozInterstitialAdapter(adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                requestTimeout,
                adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(),
                filters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                KidozProxy.getInstance(),
                adAdapterConfig.getScore());

        return kidozInterstitialAdapter;
    }

    private AdAdapter createRewardedAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                            NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> filters,
                                            AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {

        int requestTimeout = adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                adAdapterConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs();

        // The rewarded adapter is built with the same argument list as the interstitial one and
        // differs only in the class instantiated.
        KidozRewardedAdapter kidozRewardedAdapter = new KidozRewardedAdapter(adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                requestTimeout,
                adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(),
                filters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                KidozProxy.getInstance(),
                adAdapterConfig.getScore());

        return kidozRewardedAdapter;
    }
}
