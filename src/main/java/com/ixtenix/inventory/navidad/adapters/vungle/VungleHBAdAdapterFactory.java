/*
 * Builds header-bidding Vungle adapters for video, interstitial and banner slots. createAdapter
 * first builds the filter list and a new ImpressionTracking backed by a fresh RtbFetcher. It
 * dispatches on the type string only when the configured factory implementation converts to HB or
 * HB_RENDERER, and any other implementation or type gives null. Each builder prefers adapter-level
 * timing values over selector-level ones and creates its own BaseAdAdapterCallbackDispatcher. All
 * three builders share the VungleHBProxy instance.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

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

public class VungleHBAdAdapterFactory extends BaseAdAdapterFactory {
  /**
   * Handed to the filter factory, each callback dispatcher and each adapter built here.
   */
  private AppServices appServices;
  private AdAdapterFilterFactory filterFactory;

  public VungleHBAdAdapterFactory(AppServices appServices, AdAdapterFilterFactory adAdapterFilterFactory) {
    this.appServices = appServices;
    this.filterFactory = adAdapterFilterFactory;
  }

  @Override
  public Set<AdAdapterFactoryImpls> getFactoryImplementations() {
    // These are the two implementations createAdapter accepts; for any other converted value it
    // returns null.
    return new HashSet<AdAdapterFactoryImpls>() {{
      add(AdAdapterFactoryImpls.HB);
      add(AdAdapterFactoryImpls.HB_RENDERER);
    }};
  }

  @Override
  public AdAdapter createAdapter(String type, TaskExecutorService taskExecutorService,
                                 NavidAdConfig.AdAdapterConfig adapterConfig,
                                 NavidAdConfig.AdSelectorConfig adAdapterConfig,
                                 AdAdapterFactoryCustomParameters customParameters) {

    // Filters and tracking are built before the implementation and type checks, so they are
    // created even on calls that return null.
    List<AdapterFilter> filterList = filterFactory.createInstanceList(adapterConfig, appServices);
    AdAdapterFactoryImpls factoryImpl = AdAdapterFactoryImpls.convertFromBeToType(adapterConfig.getFactoryImplementation());
    RtbFetcher rtbFetcher = new RtbFetcher();
    // Each call gets its own fetcher and tracker, and the one adapter built by the call receives
    // them.
    ImpressionTracking impressionTracking = new ImpressionTracking(rtbFetcher, taskExecutorService);

    if (factoryImpl == AdAdapterFactoryImpls.HB || factoryImpl == AdAdapterFactoryImpls.HB_RENDERER) {
      // Matching is exact and case-sensitive, and "video" maps to the rewarded adapter. A null
      // type makes the String switch throw NullPointerException.
      switch (type) {
        case "video":
          return createHbRewardedAdAdapter(taskExecutorService, adapterConfig, adAdapterConfig, filterList, impressionTracking);
        case "interstitial":
          return createHbInterstitialAdAdapter(taskExecutorService, adapterConfig, adAdapterConfig, filterList, impressionTracking);
        case "banner":
          return createHbBannerAdAdapter(taskExecutorService, adapterConfig, adAdapterConfig, filterList, impressionTracking);
      }
    }
    return null;
  }

  public AdAdapter createHbBannerAdAdapter(TaskExecutorService taskExecutorService,
                                           NavidAdConfig.AdAdapterConfig adapterConfig,
                                           NavidAdConfig.AdSelectorConfig adAdapterConfig,
                                           List<AdapterFilter> filterList,
                                           ImpressionTracking impressionTracking) {
    // The load timeout and both banner intervals take the adapter value when it is non-null and
    // fall back to the selector value otherwise. For example, an adapter timeout of null with a
    // selector timeout of 10 gives 10, while an adapter timeout of 5 gives 5.
    return new VungleHBBannerAdapter(
        adapterConfig.getAdProviderId(),
        adapterConfig.getSdkId(),
        adapterConfig.isIba(),
        adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : adAdapterConfig.getAdapterLoadTimeoutSecs(),
        adapterConfig.getBannerReloadIntervalSecs() != null ? adapterConfig.getBannerReloadIntervalSecs() : adAdapterConfig.getBannerReloadIntervalSecs(),
        adapterConfig.getBannerRefreshIntervalSecs() != null ? adapterConfig.getBannerRefreshIntervalSecs() : adAdapterConfig.getBannerRefreshIntervalSecs(),
        adapterConfig.getPlacement(),
        adapterConfig.getExt(),
        filterList,
        appServices,
        taskExecutorService,
        new BaseAdAdapterCallbackDispatcher(appServices),
        VungleHBProxy.getInstance(),
        adapterConfig.getScore(),
        impressionTracking);
  }

  public AdAdapter createHbInterstitialAdAdapter(TaskExecutorService taskExecutorService,
                                                 NavidAdConfig.AdAdapterConfig adapterConfig,
                                                 NavidAdConfig.AdSelectorConfig adAdapterConfig,
                                                 List<AdapterFilter> filterList,
                                                 ImpressionTracking impressionTracking) {
    // Same fallback for the load timeout as the banner builder, without the reload and refresh
    // intervals.
    return new VungleHBInterstitialAdapter(
        adapterConfig.getAdProviderId(),
        adapterConfig.getSdkId(),
        adapterConfig.isIba(),
        adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : adAdapterConfig.getAdapterLoadTimeoutSecs(),
        adapterConfig.getPlacement(),
        adapterConfig.getExt(),
        filterList,
        appServices,
        taskExecutorService,
        new BaseAdAdapterCallbackDispatcher(appServices),
        VungleHBProxy.getInstance(),
        adapterConfig.getScore(),
        impressionTracking);
  }

  public AdAdapter createHbRewardedAdAdapter(TaskExecutorService taskExecutorService,
                                             NavidAdConfig.AdAdapterConfig adapterConfig,
                                             NavidAdConfig.AdSelectorConfig adAdapterConfig,
                                             List<AdapterFilter> filterList,
                                             ImpressionTracking impressionTracking) {
    // The argument list matches the interstitial builder; only the adapter class differs.
    return new VungleHBRewardedAdapter(
        adapterConfig.getAdProviderId(),
        adapterConfig.getSdkId(),
        adapterConfig.isIba(),
        adapterConfig.getAdapterLoadTimeoutSecs() != null ? adapterConfig.getAdapterLoadTimeoutSecs() : adAdapterConfig.getAdapterLoadTimeoutSecs(),
        adapterConfig.getPlacement(),
        adapterConfig.getExt(),
        filterList,
        appServices,
        taskExecutorService,
        new BaseAdAdapterCallbackDispatcher(appServices),
        VungleHBProxy.getInstance(),
        adapterConfig.getScore(),
        impressionTracking);
  }

  @Override
  public String getAdNetworkId() {
    // This string is the same value VungleFactory returns as its SDK id.
    return "Vungle";
  }
}
