/*
 * Builds Unity Ads-backed Applifier adapters from adapter configuration. createAdapter first
 * builds the filter list for the config, then picks the interstitial or rewarded builder by ad
 * type. Both builders pass the same config fields in the same order and fall back to the
 * selector's load timeout when the adapter has none. They give each adapter its own callback
 * dispatcher and share the single ApplifierProxy instance, so SDK initialisation is coordinated
 * across all adapters.
 */
package com.ixtenix.inventory.navidad.adapters.applifier;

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

/**
 * Factory class that instantiates Applifier ad adapters based on ad adapter configuration.
 * 
 */
public class ApplifierAdAdapterFactory extends BaseAdAdapterFactory {

    /**
     * Shared services handed to every filter list and adapter this factory builds.
     */
    private AppServices appServices;
    private AdAdapterFilterFactory filterFactory;

    public ApplifierAdAdapterFactory(final AppServices appServices, final AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Declares only the DEFAULT implementation, built as a fresh set on each call.
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.DEFAULT);
        }};
    }

    @Override
    public AdAdapter createAdapter(String adType, TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig, 
            NavidAdConfig.AdSelectorConfig adSelectorConfig, AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {
        
        // Filters are built once per call, and the same list goes to whichever adapter is chosen.
        List<AdapterFilter> adapterFilterList = filterFactory.createInstanceList(adAdapterConfig, appServices);
        AdAdapter adapter = null;
        
        // Only "interstitial" and "video" are recognised; any other ad type leaves adapter null,
        // and null is returned.
        switch (adType) {
        case "interstitial":
            adapter = createInterstitialAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig, adapterFilterList, adAdapterFactoryCustomParameters);
            break;
        case "video":
            adapter = createRewardedAdapter(taskExecutorService, adAdapterConfig, adSelectorConfig, adapterFilterList, adAdapterFactoryCustomParameters);
            break;
        }
        
        return adapter;
    }
    
    //create interstitial adapter
    public AdAdapter createInterstitialAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig, 
            NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> adapterFilterList, AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {
        
        // A per-adapter load timeout wins over the selector's: an adapter value of 5 is used even
        // if the selector says 10, while a null adapter value takes the selector's 10. Each
        // adapter gets a new BaseAdAdapterCallbackDispatcher but the process-wide ApplifierProxy,
        // so all Applifier adapters wait on one SDK initialisation.
        ApplifierInterstitialAdapter adapter = new ApplifierInterstitialAdapter(
                adAdapterConfig.getAdProviderId(),
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(),
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ? adAdapterConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(),
                adAdapterConfig.getExt(),
                adapterFilterList, 
                appServices, 
                taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices),
                ApplifierProxy.getInstance(),
                adAdapterConfig.getScore());
        
        return adapter;
    }
    
    //create rewarded ad adapter
    public AdAdapter createRewardedAdapter(TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adAdapterConfig, 
            NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> adapterFilterList, AdAdapterFactoryCustomParameters adAdapterFactoryCustomParameters) {
        
        // Same argument order and timeout fallback as the interstitial builder; "video" ad types
        // become rewarded adapters.
        ApplifierRewardedAdapter adapter = new ApplifierRewardedAdapter(
                adAdapterConfig.getAdProviderId(), 
                adAdapterConfig.getSdkId(),
                adAdapterConfig.isIba(), 
                adAdapterConfig.getAdapterLoadTimeoutSecs() != null ? adAdapterConfig.getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adAdapterConfig.getPlacement(), 
                adAdapterConfig.getExt(),
                adapterFilterList, 
                appServices, 
                taskExecutorService, 
                new BaseAdAdapterCallbackDispatcher(appServices),
                ApplifierProxy.getInstance(),
                adAdapterConfig.getScore());
        
        return adapter;
    }

    @Override
    public String getAdNetworkId() {
        // Fixed network name reported for this factory.
        return "Applifier";
    }
};
