/*
 * Builds the real-time-bidding ad adapter for one configured ad unit from its backend
 * configuration. createAdapter copies the data-sharing flag into the ext map, parses that map into
 * an RtbAdapterPayload and resolves the creative content type, then builds a new client, fetcher,
 * proxy and renderer for that one adapter. The ad type string picks one of three helper methods,
 * and each helper picks a loader, renderer or combined adapter class by the factory
 * implementation. Per-adapter timeouts and banner intervals fall back to the ad selector values
 * when they are null. A payload that fails to parse, an unknown content type or an unknown ad type
 * yields null.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbClientImpl;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbFetcher;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.CreativeSizesUtils;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.ImpressionTracking;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.O7InventoryRendererAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.loaders.RtbLoaderBannerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.loaders.RtbLoaderInterstitialAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.loaders.RtbLoaderRewardedAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.renderers.RtbRendererBannerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.renderers.RtbRendererInterstitialAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.renderers.RtbRendererRewardedAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.BaseAdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactoryCustomParameters;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;
import com.ixtenix.inventory.navidad.core.factories.BaseAdAdapterFactory;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.be.CreativeContentTypes;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves the S2S and HB factory implementations, both of whose loader and renderer variants are
 * chosen inside the helper methods below.
 */
public class RtbAdAdapterFactory extends BaseAdAdapterFactory {

    /**
     * Instance field named like a constant; it logs under the shared "navidad" logger name rather
     * than the class name.
     */
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");
    /**
     * Passed to every adapter, to the filter factory and to each new callback dispatcher, so all
     * adapters from this factory share it.
     */
    protected AppServices appServices;
    /**
     * Builds the list of AdapterFilter objects for each adapter from its config and appServices.
     */
    private AdAdapterFilterFactory filterFactory;

    /**
     * Dependencies come through this constructor so that RtbAdAdapterFactory_Factory can supply
     * them.
     */
    @Inject
    public RtbAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory filterFactory) {
        this.appServices = appServices;
        this.filterFactory = filterFactory;
    }

    @Override
    public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
        // Each call builds a new set through an anonymous HashSet subclass, so changing the
        // returned set does not affect later calls.
        return new HashSet<AdAdapterFactoryImpls>() {{
            add(AdAdapterFactoryImpls.S2S);
            add(AdAdapterFactoryImpls.HB);
            add(AdAdapterFactoryImpls.HB_LOADER);
            add(AdAdapterFactoryImpls.HB_RENDERER);
        }};
    }

    @Override
    public boolean isMatchingFactory(String adNetworkId, AdAdapterFactoryImpls factoryImpl) {
        // The network id is ignored; only the factory implementation decides, so (any id,
        // HB_LOADER) matches, while an implementation outside the four listed here does not.
        return (this.getFactoryImplementations().contains(factoryImpl));
    }

    @Override
    public String getAdNetworkId() {
        // Returns null; matching goes through isMatchingFactory, which does not read a network id.
        return null;
    }

    /**
     * Changes the config's ext map in place, which is why it must run before that map is parsed.
     * The key is written only when sharing is allowed, so a false flag leaves aDS absent rather
     * than stored as false.
     */
    private void updateExternalParameters(NavidAdConfig.AdAdapterConfig config) {
        if (config.isDataSharingAllowed()) {
            config.getExt().put("aDS", config.isDataSharingAllowed());
        }
    }

    @Override
    public AdAdapter createAdapter(String adType, TaskExecutorService taskExecutorService, NavidAdConfig.AdAdapterConfig adapterData, NavidAdConfig.AdSelectorConfig adSelectorConfig, AdAdapterFactoryCustomParameters customParameters) {
        LOGGER.debug("RtbAdAdapterFactory.createAdapter() - Entry");
        updateExternalParameters(adapterData);
        // If the ext map cannot be turned into an RtbAdapterPayload, no adapter is created and the
        // caller gets null.
        RtbAdapterPayload rtbPayload = Util.parseMapToClass(adapterData.getExt(), RtbAdapterPayload.class);
        if (rtbPayload == null) {
            return null;
        }
        // An unrecognised backend content type also ends creation with null, before any network
        // objects are built.
        CreativeContentTypes creativeContentTypes = CreativeContentTypes.convertFromBeToType(adapterData.getCreativeContentType());
        if (creativeContentTypes == null) {
            return null;
        }
        // This value is not checked for null; a null or any value other than HB_LOADER or
        // HB_RENDERER makes each helper build the combined adapter.
        AdAdapterFactoryImpls factoryImpls = AdAdapterFactoryImpls.convertFromBeToType(adapterData.getFactoryImplementation());
        // A new client, fetcher, proxy and renderer are built for every adapter, so no bidding
        // state is shared between adapters.
        RtbClientImpl biddingClient = new RtbClientImpl();
        CreativeSizesUtils creativeSizesUtils = new CreativeSizesUtils();
        // The same RtbFetcher is passed to the proxy, the renderer adapter and its
        // ImpressionTracking, so all three fetch through one object.
        RtbFetcher rtbFetcher = new RtbFetcher();
        RtbProxy rtbProxy = new RtbProxy(biddingClient, rtbFetcher);
        O7InventoryRendererAdapter rendererAdapter = new O7InventoryRendererAdapter(adType, rtbFetcher, taskExecutorService, creativeContentTypes, new ImpressionTracking(rtbFetcher, taskExecutorService));
        List<AdapterFilter> adaptersFilters = filterFactory.createInstanceList(adapterData, appServices);
        // The match is exact and case-sensitive: "video" maps to the rewarded adapter, and a null
        // adType throws NullPointerException in a Java string switch.
        switch (adType) {
            case "interstitial":
                return getRtbInterstitialAdapter(adapterData, adSelectorConfig, adaptersFilters, taskExecutorService, rtbPayload, creativeSizesUtils, rendererAdapter, rtbProxy, factoryImpls, creativeContentTypes);
            case "video":
                return getRtbRewardedAdapter(adapterData, adSelectorConfig, adaptersFilters, taskExecutorService, rtbPayload, creativeSizesUtils, rendererAdapter, rtbProxy, factoryImpls, creativeContentTypes);
            case "banner":
                return getRtbBannerAdapter(adapterData, adSelectorConfig, adaptersFilters, taskExecutorService, rtbPayload, creativeSizesUtils, rendererAdapter, rtbProxy, factoryImpls, creativeContentTypes);
            default:
        }
        // Reached for any adType other than the three cases above.
        return null;
    }

    /**
     * Builds a banner adapter; each of the three timing values falls back to the selector config
     * when the adapter config has none.
     */
    protected AdAdapter getRtbBannerAdapter(NavidAdConfig.AdAdapterConfig adapterData, NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> adaptersFilters, TaskExecutorService taskExecutorService, RtbAdapterPayload rtbPayload, CreativeSizesUtils creativeSizesUtils, O7InventoryRendererAdapter rendererAdapter, RtbProxy rtbProxy, AdAdapterFactoryImpls factoryImpls, CreativeContentTypes creativeContentTypes) {
        if (factoryImpls == AdAdapterFactoryImpls.HB_LOADER) {
            // Loader variant. Example: adapter load timeout null and selector timeout 10 gives 10,
            // while an adapter refresh interval of 30 is used even if the selector has 60.
            return new RtbLoaderBannerAdapter(adapterData.getAdProviderId(), adapterData.getSdkId(), adapterData.isIba(),
                    adapterData.getAdapterLoadTimeoutSecs() != null ? adapterData
                            .getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                    adapterData.getBannerReloadIntervalSecs() != null ? adapterData
                            .getBannerReloadIntervalSecs() : adSelectorConfig.getBannerReloadIntervalSecs(),
                    adapterData.getBannerRefreshIntervalSecs() != null ? adapterData
                            .getBannerRefreshIntervalSecs() : adSelectorConfig.getBannerRefreshIntervalSecs(),
                    rtbPayload, adaptersFilters, appServices, taskExecutorService,
                    new BaseAdAdapterCallbackDispatcher(appServices), creativeSizesUtils, rendererAdapter,
                    rtbProxy, factoryImpls, creativeContentTypes, adapterData.getScore());
        } else if (factoryImpls == AdAdapterFactoryImpls.HB_RENDERER) {
            // Renderer variant; unlike the other two it receives neither creativeSizesUtils, the
            // factory implementation nor the content type.
            return new RtbRendererBannerAdapter(adapterData.getAdProviderId(), adapterData.getSdkId(), adapterData.isIba(),
                    adapterData.getAdapterLoadTimeoutSecs() != null ? adapterData
                            .getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                    adapterData.getBannerReloadIntervalSecs() != null ? adapterData
                            .getBannerReloadIntervalSecs() : adSelectorConfig.getBannerReloadIntervalSecs(),
                    adapterData.getBannerRefreshIntervalSecs() != null ? adapterData
                            .getBannerRefreshIntervalSecs() : adSelectorConfig.getBannerRefreshIntervalSecs(),
                    rtbPayload, adaptersFilters, appServices, taskExecutorService,
                    new BaseAdAdapterCallbackDispatcher(appServices), rendererAdapter,
                    rtbProxy, adapterData.getScore());
        }
        // Combined variant, used for S2S, HB, null or any other implementation that is not a
        // loader or renderer.
        return new RtbBannerAdapter(adapterData.getAdProviderId(), adapterData.getSdkId(), adapterData.isIba(),
                adapterData.getAdapterLoadTimeoutSecs() != null ? adapterData
                        .getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                adapterData.getBannerReloadIntervalSecs() != null ? adapterData
                        .getBannerReloadIntervalSecs() : adSelectorConfig.getBannerReloadIntervalSecs(),
                adapterData.getBannerRefreshIntervalSecs() != null ? adapterData
                        .getBannerRefreshIntervalSecs() : adSelectorConfig.getBannerRefreshIntervalSecs(),
                rtbPayload, adaptersFilters, appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices), creativeSizesUtils, rendererAdapter,
                rtbProxy, factoryImpls, creativeContentTypes, adapterData.getScore());
    }

    /**
     * Builds an interstitial adapter; only the load timeout is resolved, since banner reload and
     * refresh intervals do not apply here.
     */
    protected AdAdapter getRtbInterstitialAdapter(NavidAdConfig.AdAdapterConfig adapterData, NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> adaptersFilters, TaskExecutorService taskExecutorService, RtbAdapterPayload rtbPayload, CreativeSizesUtils creativeSizesUtils, O7InventoryRendererAdapter rendererAdapter, RtbProxy rtbProxy, AdAdapterFactoryImpls factoryImpls, CreativeContentTypes creativeContentTypes) {
        if (factoryImpls == AdAdapterFactoryImpls.HB_LOADER) {
            // Loader variant, chosen only for HB_LOADER.
            return new RtbLoaderInterstitialAdapter(adapterData.getAdProviderId(), adapterData.getSdkId(), adapterData.isIba(),
                    adapterData.getAdapterLoadTimeoutSecs() != null ? adapterData
                            .getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                    rtbPayload, adaptersFilters, appServices, taskExecutorService,
                    new BaseAdAdapterCallbackDispatcher(appServices), creativeSizesUtils, rendererAdapter,
                    rtbProxy, factoryImpls, creativeContentTypes, adapterData.getScore());
        } else if (factoryImpls == AdAdapterFactoryImpls.HB_RENDERER) {
            // Renderer variant; as with banners, it gets no creativeSizesUtils, factory
            // implementation or content type.
            return new RtbRendererInterstitialAdapter(adapterData.getAdProviderId(), adapterData.getSdkId(), adapterData.isIba(),
                    adapterData.getAdapterLoadTimeoutSecs() != null ? adapterData
                            .getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                    rtbPayload, adaptersFilters, appServices, taskExecutorService,
                    new BaseAdAdapterCallbackDispatcher(appServices), rendererAdapter,
                    rtbProxy, adapterData.getScore());
        }
        // Combined variant for every other factory implementation, null included.
        return new RtbInterstitialAdapter(adapterData.getAdProviderId(), adapterData.getSdkId(), adapterData.isIba(),
                adapterData.getAdapterLoadTimeoutSecs() != null ? adapterData
                        .getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(),
                rtbPayload, adaptersFilters, appServices, taskExecutorService,
                new BaseAdAdapterCallbackDispatcher(appServices), creativeSizesUtils, rendererAdapter,
                rtbProxy, factoryImpls, creativeContentTypes, adapterData.getScore());
    }

    /**
     * Builds the adapter for the "video" ad type; as with interstitials, only the load timeout
     * falls back to the selector config.
     */
    protected AdAdapter getRtbRewardedAdapter(NavidAdConfig.AdAdapterConfig adapterData, NavidAdConfig.AdSelectorConfig adSelectorConfig, List<AdapterFilter> adaptersFilters, TaskExecutorService taskExecutorService, RtbAdapterPayload rtbPayload, CreativeSizesUtils creativeSizesUtils, O7InventoryRendererAdapter rendererAdapter, RtbProxy rtbProxy, AdAdapterFactoryImpls factoryImpls, CreativeContentTypes creativeContentTypes) {
        if (factoryImpls == AdAdapterFactoryImpls.HB_LOADER) {
            // Loader variant, chosen only for HB_LOADER.
            return new RtbLoaderRewardedAdapter(adapterData.getAdProviderId(), adapterData.getSdkId(), adapterData.isIba(),
                    adapterData.getAdapterLoadTimeoutSecs() != null ? adapterData
                            .getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(), rtbPayload,
                    adaptersFilters, appServices, taskExecutorService, new BaseAdAdapterCallbackDispatcher(appServices), creativeSizesUtils, rendererAdapter,
                    rtbProxy, factoryImpls, creativeContentTypes, adapterData.getScore());
        } else if (factoryImpls == AdAdapterFactoryImpls.HB_RENDERER) {
            // Renderer variant, built without creativeSizesUtils, factory implementation or
            // content type.
            return new RtbRendererRewardedAdapter(adapterData.getAdProviderId(), adapterData.getSdkId(), adapterData.isIba(),
                    adapterData.getAdapterLoadTimeoutSecs() != null ? adapterData
                            .getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(), rtbPayload,
                    adaptersFilters, appServices, taskExecutorService, new BaseAdAdapterCallbackDispatcher(appServices), rendererAdapter,
                    rtbProxy, adapterData.getScore());
        }
        // Combined variant for every other factory implementation, null included.
        return new RtbRewardedAdapter(adapterData.getAdProviderId(), adapterData.getSdkId(), adapterData.isIba(),
                adapterData.getAdapterLoadTimeoutSecs() != null ? adapterData
                        .getAdapterLoadTimeoutSecs() : adSelectorConfig.getAdapterLoadTimeoutSecs(), rtbPayload,
                adaptersFilters, appServices, taskExecutorService, new BaseAdAdapterCallbackDispatcher(appServices), creativeSizesUtils, rendererAdapter,
                rtbProxy, factoryImpls, creativeContentTypes, adapterData.getScore());
    }
}
