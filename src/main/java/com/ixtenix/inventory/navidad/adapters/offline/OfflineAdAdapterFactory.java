/*
 * Builds offline banner adapters for the ad framework, with its dependencies supplied through
 * constructor injection. createAdapter first builds the filter list for the config. It then
 * returns a banner adapter only for the banner provider id whose ad provider is the offline one,
 * and null for every other request. The banner adapter takes each timing value from the adapter
 * config when set, otherwise from the selector config, and gets its own callback dispatcher.
 */
package com.ixtenix.inventory.navidad.adapters.offline;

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

import javax.inject.Inject;

public class OfflineAdAdapterFactory extends BaseAdAdapterFactory {
    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;


    @Inject
    public OfflineAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Only the OFFLINE implementation is offered; the set is an anonymous HashSet subclass
        // built fresh on each call.
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.OFFLINE);
        }};
    }

    @Override
    public String getAdNetworkId() {
        // A fixed network id, the same for every adapter this factory makes.
        return "Outfit7";
    }

    @Override
    public AdAdapter createAdapter(String providerId, TaskExecutorService taskExecutorService,
            NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig adSelectorConfig,
            AdAdapterFactoryCustomParameters factoryCustomParameters) {

        // Filters are built on every call, even when the request ends in null.
        List<AdapterFilter> filters = this.filterFactory.createInstanceList(adAdapterConfig, this.appServices);

        // A null providerId makes the String switch throw NullPointerException; for example
        // "interstitial", or "banner" with a different ad provider id, falls through to return
        // null.
        switch (providerId) {
            case "banner":
                if (AdProviderIds.o7offline.equals(adAdapterConfig.getAdProviderId())) {
                    return createBannerAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig, filters, factoryCustomParameters);
                }
                break;
        }
        return null;
    }

    public AdAdapter createBannerAdapter(TaskExecutorService taskExecutorService,
            NavidAdConfig.AdAdapterConfig adAdapterConfig, NavidAdConfig.AdSelectorConfig adSelectorConfig,
            List<AdapterFilter> filterList, AdAdapterFactoryCustomParameters factoryCustomParameters) {

        // Fallback example: an adapter timeout of null with a selector timeout of 10 gives 10, and
        // an adapter value of 5 gives 5 whatever the selector says. Each chosen value is unboxed
        // into an int parameter, so the selector value must be non-null whenever the adapter's is
        // null. Each adapter gets a new BaseAdAdapterCallbackDispatcher, and the score comes
        // straight from the adapter config.
        return new OfflineBannerAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                // If adapterConfig value is not null, it will be used, otherwise selectorConfig value
                // is used for AdapterLoadTimeoutSecs, ReloadIntervalSecs and RefreshIntervalSecs.
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adAdapterConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getBannerReloadIntervalSecs() != null ?
                        adAdapterConfig.getBannerReloadIntervalSecs() : adSelectorConfig.getBannerReloadIntervalSecs(),
                adAdapterConfig.getBannerRefreshIntervalSecs() != null ?
                        adAdapterConfig.getBannerRefreshIntervalSecs() : adSelectorConfig.getBannerRefreshIntervalSecs(),
                adAdapterConfig.getExt(),
                filterList,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                adAdapterConfig.getScore()
        );
    }
}
