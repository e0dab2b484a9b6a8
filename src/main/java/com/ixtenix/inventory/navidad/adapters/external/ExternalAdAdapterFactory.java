/*
 * Turns one adapter config entry into an adapter. It finds the ad type from its id and looks up
 * the proxy factory the app registered. It builds a proxy from the placement and ext maps, then
 * wraps that proxy in the adapter class for the type, together with filters, the SDK state
 * configurator and timing settings. A setting on the adapter config wins over the same setting on
 * the selector config. An unknown type or a missing proxy factory gives null instead of an
 * exception.
 */
package com.ixtenix.inventory.navidad.adapters.external;

import com.ixtenix.inventory.api.adapter.AdProviderProxy;
import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory;
import com.ixtenix.inventory.api.adapter.BannerAdProviderProxy;
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy;
import com.ixtenix.inventory.api.adapter.MrecAdProviderProxy;
import com.ixtenix.inventory.api.adapter.NativeAdProviderProxy;
import com.ixtenix.inventory.api.adapter.SplashAdProviderProxy;
import com.ixtenix.inventory.api.core.AdTypes;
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

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * The default factory: builds adapters around the proxies of the SDK factories the app registered
 * with AdProviderService, found by the config's SDK id, ad type and factory implementation. It
 * serves no network of its own, so it is never matched by name.
 */
public class ExternalAdAdapterFactory extends BaseAdAdapterFactory {
    private final AppServices appServices;
    private final AdAdapterFilterFactory filterFactory;

    @Inject
    public ExternalAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * Reports every AdAdapterFactoryImpls constant as supported.
     */
    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        return EnumSet.allOf(AdAdapterFactoryImpls.class);
    }

    @Override
    public String getAdNetworkId() {
        return null;
    }

    /**
     * Null when the ad type is unknown or no registered SDK factory matches.
     */
    @Override
    public AdAdapter createAdapter(String adType, TaskExecutorService executor, NavidAdConfig.AdAdapterConfig adAdapterConfig,
                                   NavidAdConfig.AdSelectorConfig selectorConfig, AdAdapterFactoryCustomParameters customParameters) {
        // A linear search over AdTypes with no break, so if two constants shared an id the last
        // one would win. A null adType matches nothing and leads to a null return.
        AdTypes type = null;
        for (AdTypes adTypes : AdTypes.values()) {
            if (adTypes.getId().equals(adType)) {
                type = adTypes;
            }
        }
        if (type == null) {
            return null;
        }

        // The fI value may be a constant name or an id, and a known one is turned into the
        // constant name. For example, "hb-loader" becomes "HB_LOADER". An unknown value is passed
        // to the lookup unchanged.
        AdAdapterFactoryImpls factoryImpl = AdAdapterFactoryImpls.convertFromBeToType(adAdapterConfig.getFactoryImplementation());
        String implementation = factoryImpl != null ? factoryImpl.name() : adAdapterConfig.getFactoryImplementation();
        AdProviderProxyFactory proxyFactory = appServices.getAdProviderService()
                .retrieveExternalSdkFactories(adAdapterConfig.getSdkId(), type, implementation);
        if (proxyFactory == null) {
            LOGGER.debug("No external SDK factory for {} {} {}", adAdapterConfig.getSdkId(), type, implementation);
            return null;
        }

        // A missing placement or ext map is replaced by an empty map, so the proxy factory never
        // gets null for either one.
        AdProviderProxy proxy = proxyFactory.create(
                adAdapterConfig.getPlacement() != null ? adAdapterConfig.getPlacement() : Collections.emptyMap(),
                adAdapterConfig.getExt() != null ? adAdapterConfig.getExt() : Collections.emptyMap(),
                adAdapterConfig.isIba());
        List<AdapterFilter> filters = filterFactory.createInstanceList(adAdapterConfig, appServices);
        SdkStateConfigurator sdkStateConfigurator = SdkStateConfigurator.getInstance(appServices);
        boolean staticIntegration = proxyFactory.isStaticIntegration();
        // The adapter's own timeout overrides the selector's. For example, an adapter value of
        // null with a selector value of 10 gives 10, while an adapter value of 5 gives 5 whatever
        // the selector says.
        int loadTimeoutSecs = adAdapterConfig.getAdapterLoadTimeoutSecs() != null
                ? adAdapterConfig.getAdapterLoadTimeoutSecs() : selectorConfig.getAdapterLoadTimeoutSecs();

        // The proxy is cast to the interface for the ad type. A registered factory must therefore
        // return that kind of proxy, or a ClassCastException is thrown here.
        switch (type) {
            case BANNER:
                // Only banners also take reload and refresh intervals. Each one falls back to the
                // selector value the same way the load timeout does.
                return new ExternalBannerAdapter(adAdapterConfig.getAdProviderId(), adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                        staticIntegration, loadTimeoutSecs,
                        adAdapterConfig.getBannerReloadIntervalSecs() != null
                                ? adAdapterConfig.getBannerReloadIntervalSecs() : selectorConfig.getBannerReloadIntervalSecs(),
                        adAdapterConfig.getBannerRefreshIntervalSecs() != null
                                ? adAdapterConfig.getBannerRefreshIntervalSecs() : selectorConfig.getBannerRefreshIntervalSecs(),
                        filters, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                        (BannerAdProviderProxy) proxy, sdkStateConfigurator, adAdapterConfig.getScore());
            case INTERSTITIAL:
                // Every adapter gets its own new BaseAdAdapterCallbackDispatcher; dispatchers are
                // not shared between adapters.
                return new ExternalInterstitialAdapter(adAdapterConfig.getAdProviderId(), adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                        staticIntegration, loadTimeoutSecs, filters, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                        (FullpageAdProviderProxy) proxy, sdkStateConfigurator, adAdapterConfig.getScore());
            case REWARDED:
                return new ExternalRewardedAdapter(adAdapterConfig.getAdProviderId(), adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                        staticIntegration, loadTimeoutSecs, filters, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                        (FullpageAdProviderProxy) proxy, sdkStateConfigurator, adAdapterConfig.getScore());
            case NATIVE:
                return new ExternalNativeAdapter(adAdapterConfig.getAdProviderId(), adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                        staticIntegration, loadTimeoutSecs, filters, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                        (NativeAdProviderProxy) proxy, sdkStateConfigurator, adAdapterConfig.getScore());
            case MREC:
                return new ExternalMrecAdapter(adAdapterConfig.getAdProviderId(), adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                        staticIntegration, loadTimeoutSecs, filters, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                        (MrecAdProviderProxy) proxy, sdkStateConfigurator, adAdapterConfig.getScore());
            case SPLASH:
                return new ExternalSplashAdapter(adAdapterConfig.getAdProviderId(), adAdapterConfig.getSdkId(), adAdapterConfig.isIba(),
                        staticIntegration, loadTimeoutSecs, filters, appServices, executor, new BaseAdAdapterCallbackDispatcher(appServices),
                        (SplashAdProviderProxy) proxy, sdkStateConfigurator, adAdapterConfig.getScore());
            // Reached for any AdTypes constant that has no case above, so that type gets no
            // adapter.
            default:
                return null;
        }
    }
}
