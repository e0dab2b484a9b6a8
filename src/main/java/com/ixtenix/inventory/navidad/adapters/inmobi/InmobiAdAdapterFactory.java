/*
 * Builds InMobi ad adapters from adapter-level and selector-level configuration. createAdapter
 * first builds the adapter's filter list and copies the data-sharing flag into the config's ext
 * map. It then picks a builder by ad format string. Each builder prefers adapter-level timing
 * values, falls back to selector-level ones, and wires in the process-wide InmobiProxy and
 * InmobiIbaConfigurator singletons plus a new callback dispatcher. The ext map is passed on
 * unchanged as the adapter's payload data.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InmobiAdAdapterFactory extends BaseAdAdapterFactory {
    /**
     * Logs under the shared "navidad" logger name, not a per-class name.
     */
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");
    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;

    public InmobiAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        super();
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Double-brace initialisation creates a new one-element set, holding only DEFAULT, on each
        // call.
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
        }};
    }

    @Override
    public AdAdapter createAdapter(String adFormat, TaskExecutorService dispatcher,
                                   AdAdapterConfig adapterConfig, AdSelectorConfig selectorConfig,
                                   AdAdapterFactoryCustomParameters customAdapterDataParameters) {

        // Filters are built before the format is checked, so an unsupported format still builds
        // filters and updates ext before null is returned.
        List<AdapterFilter> adapterFilters = filterFactory.createInstanceList(adapterConfig, appServices);
        // Must run before the builders, because each of them hands getExt() to the adapter as its
        // payload.
        updateExternalParameters(adapterConfig);

        // Matching is exact and case-sensitive. A null format throws NullPointerException, as
        // Java's switch on String does.
        switch (adFormat) {
            case "interstitial":
                return createInterstitialAdapter(dispatcher, adapterConfig, selectorConfig,
                        adapterFilters, customAdapterDataParameters);
            case "banner":
                return createBannerAdapter(dispatcher, adapterConfig, selectorConfig, adapterFilters,
                        customAdapterDataParameters);
            // The "video" format produces the rewarded adapter.
            case "video":
                return createRewardedAdapter(dispatcher, adapterConfig, selectorConfig, adapterFilters,
                        customAdapterDataParameters);
            default:
                // Any other format yields null, so callers must check the result.
                return null;
        }
    }

    /**
     * Writes Boolean.TRUE under "aDS" only when sharing is allowed. When the flag is false nothing
     * is written, and any "aDS" entry already in ext is left as it is. The config's own ext map is
     * changed in place.
     */
    private void updateExternalParameters(AdAdapterConfig adapterConfig) {
        if (adapterConfig.isDataSharingAllowed()) {
            adapterConfig.getExt().put("aDS",
                    adapterConfig.isDataSharingAllowed());
        }
    }

    /**
     * Resolves three timing values, each taking the adapter value when it is non-null and the
     * selector value otherwise. For example, an adapter load timeout of null with a selector value
     * of 10 gives 10, while an adapter value of 5 gives 5. The reload and refresh intervals are
     * resolved the same way.
     */
    public AdAdapter createBannerAdapter(
            TaskExecutorService dispatcher,
            AdAdapterConfig adapterConfig,
            AdSelectorConfig selectorConfig,
            List<AdapterFilter> adapterFilters,
            AdAdapterFactoryCustomParameters customAdapterDataParameters) {

        InmobiBannerAdapter adapter = null;
        // The configurator singleton keeps the network id from its first creation. Here that id is
        // always "InMobi", from getAdNetworkId.
        adapter = new InmobiBannerAdapter(
                adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adapterConfig.getAdapterLoadTimeoutSecs() :
                        selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterConfig.getBannerReloadIntervalSecs() != null ?
                        adapterConfig.getBannerReloadIntervalSecs() :
                        selectorConfig.getBannerReloadIntervalSecs(),
                adapterConfig.getBannerRefreshIntervalSecs() != null ?
                        adapterConfig.getBannerRefreshIntervalSecs() :
                        selectorConfig.getBannerRefreshIntervalSecs(),
                adapterFilters,
                appServices,
                dispatcher,
                new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getPlacement(),
                adapterConfig.getExt(),
                InmobiProxy.getInstance(),
                InmobiIbaConfigurator.getInstance(getAdNetworkId()),
                adapterConfig.getScore()
        );

        return adapter;
    }

    /**
     * Same wiring as the banner builder, but only the load timeout is resolved, because
     * interstitials take no reload or refresh intervals.
     */
    public AdAdapter createInterstitialAdapter(
            TaskExecutorService dispatcher,
            AdAdapterConfig adapterConfig,
            AdSelectorConfig selectorConfig,
            List<AdapterFilter> adapterFilters,
            AdAdapterFactoryCustomParameters customAdapterDataParameters) {

        InmobiInterstitialAdapter adapter = null;
        adapter = new InmobiInterstitialAdapter(
                adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adapterConfig.getAdapterLoadTimeoutSecs() :
                        selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterFilters,
                appServices,
                dispatcher,
                new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getPlacement(),
                adapterConfig.getExt(),
                InmobiProxy.getInstance(),
                InmobiIbaConfigurator.getInstance(getAdNetworkId()),
                adapterConfig.getScore()
        );

        return adapter;
    }

    /**
     * Built for the "video" format, with the same arguments as the interstitial adapter.
     */
    public AdAdapter createRewardedAdapter(
            TaskExecutorService dispatcher,
            AdAdapterConfig adapterConfig,
            AdSelectorConfig selectorConfig,
            List<AdapterFilter> adapterFilters,
            AdAdapterFactoryCustomParameters customAdapterDataParameters) {

        InmobiRewardedAdapter adapter = null;
        adapter = new InmobiRewardedAdapter(
                adapterConfig.getAdProviderId(),
                adapterConfig.getSdkId(),
                adapterConfig.isIba(),
                adapterConfig.getAdapterLoadTimeoutSecs() != null ?
                        adapterConfig.getAdapterLoadTimeoutSecs() :
                        selectorConfig.getAdapterLoadTimeoutSecs(),
                adapterFilters,
                appServices,
                dispatcher,
                new BaseAdAdapterCallbackDispatcher(appServices),
                adapterConfig.getPlacement(),
                adapterConfig.getExt(),
                InmobiProxy.getInstance(),
                InmobiIbaConfigurator.getInstance(getAdNetworkId()),
                adapterConfig.getScore()
        );

        return adapter;
    }

    /**
     * This id is also the name passed to InmobiIbaConfigurator.getInstance, and through it to
     * legislation user-data lookups.
     */
    @Override
    public String getAdNetworkId() {
        return "InMobi";
    }
}
