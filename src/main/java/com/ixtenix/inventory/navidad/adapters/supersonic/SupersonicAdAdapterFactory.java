/*
 * Builds Supersonic ad adapters for the mediation core. createAdapter first asks the filter
 * factory for the filters that apply to the adapter config, then picks one of three builder
 * methods by the ad-unit string. Every builder passes the same values to its adapter's
 * constructor: ids, the IBA flag, the resolved load timeout, the placement map, the filters, a new
 * callback dispatcher, the proxy obtained from the caller's property-change support, and the IBA
 * configurator keyed by this factory's network id. Both fields are set once in the constructor and
 * shared by every adapter this factory builds.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic;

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

public class SupersonicAdAdapterFactory extends BaseAdAdapterFactory {

    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;

    public SupersonicAdAdapterFactory(final AppServices appServices, final AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    /**
     * DEFAULT is the only implementation reported, and a new set is built on each call.
     */
    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        return new HashSet<AdAdapterFactoryImpls>() {
            {
                add(AdAdapterFactoryImpls.DEFAULT);
            }
        };
    }

    /**
     * Returns null when adUnit is not exactly "interstitial", "video" or "mrec", so callers must
     * handle a null adapter. The filters are built before the switch, so the filter factory runs
     * even for an unknown unit. Matching is case-sensitive, and a null adUnit makes the string
     * switch throw NullPointerException.
     */
    @Override
    public AdAdapter createAdapter(
            final String adUnit,
            final TaskExecutorService taskExecutorService,
            final NavidAdConfig.AdAdapterConfig adAdapterConfig,
            final NavidAdConfig.AdSelectorConfig selectorConfig,
            final AdAdapterFactoryCustomParameters customParams) {

        List<AdapterFilter> adapterFilters = filterFactory.createInstanceList(adAdapterConfig, appServices);
        AdAdapter adapter;

        switch (adUnit) {
            case "interstitial":
                adapter = createInterstitialAdapter(taskExecutorService, adAdapterConfig, selectorConfig, adapterFilters, customParams);
                break;
            // The "video" unit is served by the rewarded adapter.
            case "video":
                adapter = createRewardedAdapter(taskExecutorService, adAdapterConfig, selectorConfig, adapterFilters, customParams);
                break;
            case "mrec":
                adapter = createMrecAdapter(taskExecutorService, adAdapterConfig, selectorConfig, adapterFilters, customParams);
                break;
            default:
                adapter = null;
        }

        return adapter;
    }

    public AdAdapter createInterstitialAdapter(final TaskExecutorService taskExecutorService, final NavidAdConfig.AdAdapterConfig adAdapterConfig, final NavidAdConfig.AdSelectorConfig selectorConfig, final List<AdapterFilter> adapterFilters, final AdAdapterFactoryCustomParameters customParams) {

        // The adapter-level timeout wins when it is set. For example, an adapter value of 10 with
        // a selector value of 30 gives 10, and a null adapter value gives 30.
        return new SupersonicInterstitialAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ? adAdapterConfig.getAdapterLoadTimeoutSecs().intValue() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(),
                adapterFilters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                SupersonicProxy.getInstance(customParams.getPropertyChangeSupport()),
                SupersonicIbaConfigurator.getInstance(getAdNetworkId()),
                adAdapterConfig.getScore());
    }

    /**
     * Builds its adapter from the same arguments, in the same order, as createInterstitialAdapter;
     * only the constructed class differs.
     */
    public AdAdapter createRewardedAdapter(final TaskExecutorService taskExecutorService, final NavidAdConfig.AdAdapterConfig adAdapterConfig, final NavidAdConfig.AdSelectorConfig selectorConfig, final List<AdapterFilter> adapterFilters, final AdAdapterFactoryCustomParameters customParams) {

        return new SupersonicRewardedAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ? adAdapterConfig.getAdapterLoadTimeoutSecs().intValue() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(),
                adapterFilters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                SupersonicProxy.getInstance(customParams.getPropertyChangeSupport()),
                SupersonicIbaConfigurator.getInstance(getAdNetworkId()),
                adAdapterConfig.getScore());
    }

    /**
     * Builds its adapter from the same arguments as the other two builders; only the constructed
     * class differs.
     */
    public AdAdapter createMrecAdapter(final TaskExecutorService taskExecutorService, final NavidAdConfig.AdAdapterConfig adAdapterConfig, final NavidAdConfig.AdSelectorConfig selectorConfig, final List<AdapterFilter> adapterFilters, final AdAdapterFactoryCustomParameters customParams) {

        return new SupersonicMrecAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ? adAdapterConfig.getAdapterLoadTimeoutSecs().intValue() : selectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(),
                adapterFilters,
                appServices,
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                SupersonicProxy.getInstance(customParams.getPropertyChangeSupport()),
                SupersonicIbaConfigurator.getInstance(getAdNetworkId()),
                adAdapterConfig.getScore());
    }

    /**
     * Also used as the key for SupersonicIbaConfigurator.getInstance. That instance is created on
     * the first call only, so only the first id passed ever takes effect.
     */
    @Override
    public String getAdNetworkId() {
        return "SupersonicAds";
    }
}
