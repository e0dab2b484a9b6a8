/*
 * Wires a dependency graph for an ads runtime. A factory takes eight objects built by the caller,
 * wraps them as fixed providers and chains them into providers for JSON parsing, coroutines,
 * persistence, analytics, adapter factories, per-format ad storage, ad selection and ad display.
 * The constructor only links providers, in three steps whose order matters; objects are created
 * lazily on the first get(). Most bindings are wrapped in DoubleCheck, so each is built once per
 * component and then shared. The inject method pulls the selector and display controllers,
 * services and executor out of that chain and hands them to an O7AdsNavidad, while the getters
 * expose the adapter factory set and the regular storages of the same graph.
 */
package com.ixtenix.inventory.navidad.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixtenix.inventory.api.o7.AdProviderService;
import com.ixtenix.inventory.api.o7.AnalyticsService;
import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.LegislationService;
import com.ixtenix.inventory.api.o7.NetworkingService;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.O7AdsNavidad;
import com.ixtenix.inventory.navidad.O7AdsNavidad_MembersInjector;
import com.ixtenix.inventory.navidad.adapters.external.ExternalAdAdapterFactory;
import com.ixtenix.inventory.navidad.adapters.external.ExternalAdAdapterFactory_Factory;
import com.ixtenix.inventory.navidad.adapters.offline.OfflineAdAdapterFactory;
import com.ixtenix.inventory.navidad.adapters.offline.OfflineAdAdapterFactory_Factory;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapterFactory;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapterFactory_Factory;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdDisplayStrategy;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdSelectorController;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResultProcessor_Factory;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdSelectorController;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResultProcessor_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdSelectorController;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResultProcessor_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdDisplayController;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdSelectorController;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdStorageController;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResultProcessor;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResultProcessor_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ui.AdjustableBannerAdContainerChoreographer_Factory;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographerImpl_Factory;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdDisplayController;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdSelectorController;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdDisplayController;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdSelectorController;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdDisplayController;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdDisplayController;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdSelectorController;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdStorageController;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.ads.mrec.ui.MrecAdContainerChoreographer_Factory;
import com.ixtenix.inventory.navidad.ads.natives.NativeAdDisplayController;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdDisplayController;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdSelectorController;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdDisplayController;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdSelectorController;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.ads.splash.SplashAdDisplayController;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdDisplayController;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdDisplayController_Factory;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdDisplayRegistry;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdDisplayRegistry_Factory;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdSelectorController;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdSelectorController_Factory;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdStorageController_Factory;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.AdContainerChoreographer;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistry;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistryImpl;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistryImpl_Factory;
import com.ixtenix.inventory.navidad.core.common.CoroutinesTaskExecutor;
import com.ixtenix.inventory.navidad.core.common.CoroutinesTaskExecutor_Factory;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.AtomicComponentRunningController_Factory;
import com.ixtenix.inventory.navidad.core.common.running.NonFullscreenContainerDisplayStateController_Factory;
import com.ixtenix.inventory.navidad.core.display.AdDisplayRegistry;
import com.ixtenix.inventory.navidad.core.display.AdUnitResultProcessor;
import com.ixtenix.inventory.navidad.core.display.BaseAdDisplayStrategy;
import com.ixtenix.inventory.navidad.core.display.FullpageAdDisplayController;
import com.ixtenix.inventory.navidad.core.events.AdEventUtil;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory;
import com.ixtenix.inventory.navidad.core.factories.AdSelectorFactory;
import com.ixtenix.inventory.navidad.core.factories.AdSelectorFactory_Factory;
import com.ixtenix.inventory.navidad.core.factories.AdSelectorProcessorFactory;
import com.ixtenix.inventory.navidad.core.factories.AdSelectorProcessorFactory_Factory;
import com.ixtenix.inventory.navidad.core.factories.StopConditionFactory;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorController;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistry;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistryImpl;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistryImpl_Factory;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.o7.config.JacksonJsonParser;
import com.ixtenix.inventory.navidad.o7.config.JacksonJsonParser_Factory;
import com.ixtenix.inventory.navidad.o7.config.JsonParser;
import com.ixtenix.inventory.navidad.o7.services.InternalAnalyticsService;
import com.ixtenix.inventory.navidad.o7.services.InternalAnalyticsService_Factory;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;
import com.ixtenix.inventory.navidad.o7.services.NetworkUpdateService;
import com.ixtenix.inventory.navidad.o7.services.RealtimeEventsService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SetFactory;

import java.beans.PropertyChangeSupport;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Casts such as (Provider) defaultBannerAdStorageControllerProvider let a provider typed to a
 * concrete class be stored as a provider of the interface or generic type it is bound to. These
 * raw, unchecked casts are what the suppression covers, and each one relies on the concrete class
 * really implementing that target type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerNavidadComponent implements NavidadComponent {
  private final DaggerNavidadComponent navidadComponent = this;

  // Kept apart from contextProvider so that getApplicationContext can return the exact object
  // handed to create without a provider lookup.
  private final Context context;

  // Fixed provider over the caller's Context. The persistence service factory and the network
  // update service factory each read it when they are first built.
  private Provider<Context> contextProvider;

  // DoubleCheck caches the mapper, so the one JacksonJsonParser built on it works with a single
  // ObjectMapper per component.
  private Provider<ObjectMapper> provideJacksonProvider;

  // Unscoped: each get() on this field would build a new JacksonJsonParser. Consumers therefore
  // receive bindJsonParserProvider, the cached wrapper over it.
  private Provider<JacksonJsonParser> jacksonJsonParserProvider;

  private Provider<JsonParser> bindJsonParserProvider;

  // Cached, so every default scope built from this provider is based on the same dispatcher
  // object.
  private Provider<CoroutineDispatcher> provideDefaultDispatcherProvider;

  // Not wrapped in DoubleCheck, so each get() calls the module method again with the same cached
  // dispatcher. The persistence, realtime events, task executor and network update service each
  // obtain their scope from a separate call when they are first constructed.
  private Provider<CoroutineScope> provideDefaultScopeProvider;

  private Provider<NavidadPersistenceService> provideNavidadPersistenceServiceProvider;

  private Provider<LegislationService> legislationServiceProvider;

  // The caller's own analytics service. Its only consumer here is InternalAnalyticsService,
  // because AppServices is given the internal service rather than this one.
  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<InternalAnalyticsService> internalAnalyticsServiceProvider;

  // Cached InternalAnalyticsService typed as AnalyticsService. AppServices is built with this
  // binding, not with the caller's instance, so AppServices holds the internal service that
  // combines the caller's analytics with the realtime events service.
  private Provider<AnalyticsService> bindInternalAnalyticsServiceProvider;

  private Provider<NetworkingService> networkingServiceProvider;

  private Provider<AppContextService> appContextServiceProvider;

  private Provider<RealtimeEventsService> provideRealtimeEventServiceProvider;

  private Provider<AdProviderService> adProviderServiceProvider;

  // Cached AppServices built from persistence, legislation, internal analytics, app context and ad
  // provider. Adapter factories, storages, selector controllers and display controllers all take
  // this one shared instance.
  private Provider<AppServices> provideAppServicesProvider;

  // One cached filter factory shared by the module adapter factories and by the offline, external
  // and RTB adapter factories.
  private Provider<AdAdapterFilterFactory> provideAdAdapterFilterFactoryProvider;

  private Provider<OfflineAdAdapterFactory> offlineAdAdapterFactoryProvider;

  // Cached offline adapter factory. This same object goes into setOfAdAdapterFactoryProvider and
  // into every set returned by getAdapterFactories.
  private Provider<AdAdapterFactory> bindOfflineAdapterFactoryProvider;

  private Provider<ExternalAdAdapterFactory> externalAdAdapterFactoryProvider;

  // The external and RTB adapter factories reach the adapter registry as separate arguments. They
  // are not members of the adapter factory set.
  private Provider<AdAdapterFactory> bindExternalAdapterFactoryProvider;

  private Provider<AdAdapterFactory> bindRtbAdapterFactoryProvider;

  private Provider<AdAdapterRegistryImpl> adAdapterRegistryImplProvider;

  // Cached adapter registry built from AppServices, the adapter factory set and the external and
  // RTB factories. All ten selector controllers share it.
  private Provider<AdAdapterRegistry> provideAdAdapterRegistryProvider;

  // Unscoped: each get() builds a new DefaultBannerAdStorageController. Two DoubleCheck wrappers
  // sit on top of it, bindDefaultBannerAdStorageControllerProvider and
  // bindDefaultBannerRtbAdStorageControllerProvider, and each caches its own instance, so the
  // regular storage and the RTB storage are two distinct objects.
  private Provider<DefaultBannerAdStorageController> defaultBannerAdStorageControllerProvider;

  // Regular default banner storage. It is shared by the default banner selector controller,
  // display registry, result processor and display controller, and by
  // getDefaultBannerAdStorageController. It is also passed to AdSelectorProcessorFactory.
  private Provider<AdStorageController<DefaultBannerAdUnitResult>> bindDefaultBannerAdStorageControllerProvider;

  // RTB default banner storage, a second instance built from the same factory. It goes only to
  // AdSelectorFactory and AdSelectorProcessorFactory.
  private Provider<AdStorageController<DefaultBannerAdUnitResult>> bindDefaultBannerRtbAdStorageControllerProvider;

  // The Ttftv, TtftvInline, adjustable and Mrec storages follow the same two-wrapper pattern: each
  // unscoped factory field is cached separately by its regular binding and by its Rtb binding,
  // giving two instances per format.
  private Provider<TtftvBannerAdStorageController> ttftvBannerAdStorageControllerProvider;

  private Provider<AdStorageController<TtftvBannerAdUnitResult>> bindTtftvBannerAdStorageControllerProvider;

  private Provider<AdStorageController<TtftvBannerAdUnitResult>> bindTtftvBannerRtbAdStorageControllerProvider;

  private Provider<TtftvInlineBannerAdStorageController> ttftvInlineBannerAdStorageControllerProvider;

  private Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> bindTtftvInlineBannerAdStorageControllerProvider;

  private Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> bindTtftvInlineBannerRtbAdStorageControllerProvider;

  private Provider<AdjustableBannerAdStorageController> adjustableBannerAdStorageControllerProvider;

  private Provider<AdStorageController<AdjustableBannerAdUnitResult>> bindAdjustableBannerAdStorageControllerProvider;

  private Provider<AdStorageController<AdjustableBannerAdUnitResult>> bindAdjustableBannerRtbAdStorageControllerProvider;

  // Interstitial, rewarded, native and splash storages have no field for their unscoped factory.
  // Their no-argument factory is passed straight to DoubleCheck twice, once for the regular
  // binding and once for the Rtb one, which again gives two instances per format.
  private Provider<AdStorageController<DefaultInterstitialAdUnitResult>> bindDefaultInterstitialAdStorageControllerProvider;

  private Provider<AdStorageController<DefaultInterstitialAdUnitResult>> bindDefaultInterstitialRtbAdStorageControllerProvider;

  private Provider<AdStorageController<TtftvInterstitialAdUnitResult>> bindTtftvInterstitialAdStorageControllerProvider;

  private Provider<AdStorageController<TtftvInterstitialAdUnitResult>> bindTtftvInterstitialRtbAdStorageControllerProvider;

  private Provider<AdStorageController<DefaultRewardedAdUnitResult>> bindDefaultRewardedAdStorageControllerProvider;

  private Provider<AdStorageController<DefaultRewardedAdUnitResult>> bindDefaultRewardedRtbAdStorageControllerProvider;

  private Provider<AdStorageController<DefaultNativeAdUnitResult>> bindDefaultNativeAdStorageControllerProvider;

  private Provider<AdStorageController<DefaultNativeAdUnitResult>> bindDefaultNativeRtbAdStorageControllerProvider;

  private Provider<TtftvMrecAdStorageController> ttftvMrecAdStorageControllerProvider;

  private Provider<AdStorageController<TtftvMrecAdUnitResult>> bindTtftvMrecAdStorageControllerProvider;

  private Provider<AdStorageController<TtftvMrecAdUnitResult>> bindTtftvMrecRtbAdStorageControllerProvider;

  private Provider<AdStorageController<DefaultSplashAdUnitResult>> bindDefaultSplashAdStorageControllerProvider;

  private Provider<AdStorageController<DefaultSplashAdUnitResult>> bindDefaultSplashRtbAdStorageControllerProvider;

  // Unscoped: each get() calls the module method again, using the cached AppServices and filter
  // factory.
  private Provider<Set<AdAdapterFactory>> provideModuleAdAdapterFactoriesProvider;

  // Set provider that merges the module's collection with the offline factory. It is not cached,
  // so each get() assembles a fresh set from its two contributions.
  private Provider<Set<AdAdapterFactory>> setOfAdAdapterFactoryProvider;

  // One cached RTB notification handler, shared by AdSelectorFactory and
  // AdSelectorProcessorFactory.
  private Provider<RtbNotificationHandler> provideRtbNotificationHandlerProvider;

  private Provider<RtbAdAdapterFactory> rtbAdAdapterFactoryProvider;

  // Unscoped. It receives only the ten Rtb storage bindings and the notification handler, none of
  // the regular storages.
  private Provider<AdSelectorFactory> adSelectorFactoryProvider;

  private Provider<StopConditionFactory> provideStopConditionFactoryProvider;

  private Provider<TtftvBannerAdSelectorController> ttftvBannerAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindTtftvBannerAdSelectorControllerProvider;

  private Provider<TtftvInlineBannerAdSelectorController> ttftvInlineBannerAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindTtftvInlineBannerAdSelectorControllerProvider;

  private Provider<AdjustableBannerAdSelectorController> adjustableBannerAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindAdjustableBannerAdSelectorControllerProvider;

  private Provider<TtftvInterstitialAdSelectorController> ttftvInterstitialAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindTtftvInterstitialAdSelectorControllerProvider;

  private Provider<TtftvMrecAdSelectorController> ttftvMrecAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindTtftvMrecAdSelectorControllerProvider;

  // Unscoped. It receives all ten regular storages, then all ten Rtb storages, then the
  // notification handler, in that positional order.
  private Provider<AdSelectorProcessorFactory> adSelectorProcessorFactoryProvider;

  private Provider<AdSelectorRegistryImpl> adSelectorRegistryImplProvider;

  // Cached selector registry, shared by all ten selector controllers.
  private Provider<AdSelectorRegistry> provideAdSelectorRegistryProvider;

  // Cached CoroutinesTaskExecutor typed as TaskExecutorService. It is shared by the selector and
  // display controllers and injected into O7AdsNavidad.
  private Provider<TaskExecutorService> bindTaskExecutorServiceProvider;

  private Provider<CoroutinesTaskExecutor> coroutinesTaskExecutorProvider;

  private Provider<O7AdsNavidad> o7AdsNavidadProvider;

  // Cached notifier built from the O7AdsNavidad passed to create, not from whichever instance is
  // later given to inject.
  private Provider<O7AdsNavidadObserverManager> provideO7AdsNavidadNotifierProvider;

  // The caller's PropertyChangeSupport. Every selector controller receives this same object.
  private Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  private Provider<DefaultInterstitialAdSelectorController> defaultInterstitialAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindDefaultInterstitialAdSelectorControllerProvider;

  private Provider<DefaultRewardedAdSelectorController> defaultRewardedAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindDefaultRewardedAdSelectorControllerProvider;

  private Provider<DefaultBannerAdSelectorController> defaultBannerAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindDefaultBannerAdSelectorControllerProvider;

  private Provider<DefaultNativeAdSelectorController> defaultNativeAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindDefaultNativeAdSelectorControllerProvider;

  private Provider<DefaultSplashAdSelectorController> defaultSplashAdSelectorControllerProvider;

  private Provider<AdSelectorController> bindDefaultSplashAdSelectorControllerProvider;

  private Provider<DefaultInterstitialAdDisplayRegistry> defaultInterstitialAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultInterstitialAdUnitResult>>> bindDefaultInterstitialAdDisplayRegistryProvider;

  private Provider<AdEventUtil> provideAdEventUtilProvider;

  private Provider<AdUnitResultProcessor<DefaultInterstitialAdUnitResult>> provideDefaultInterstitialAdUnitResultProcessorProvider;

  // Unscoped factory for the default interstitial display controller. It is cached only through
  // bindDefaultInterstitialAdDisplayControllerProvider, which is the field inject reads; the other
  // display controllers are paired the same way.
  private Provider<DefaultInterstitialAdDisplayController> defaultInterstitialAdDisplayControllerProvider;

  private Provider<FullpageAdDisplayController> bindDefaultInterstitialAdDisplayControllerProvider;

  private Provider<DefaultRewardedAdDisplayRegistry> defaultRewardedAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultRewardedAdUnitResult>>> bindDefaultRewardedAdDisplayRegistryProvider;

  private Provider<AdUnitResultProcessor<DefaultRewardedAdUnitResult>> provideDefaultRewardedAdUnitResultProcessorProvider;

  private Provider<DefaultRewardedAdDisplayController> defaultRewardedAdDisplayControllerProvider;

  private Provider<FullpageAdDisplayController> bindDefaultRewardedAdDisplayControllerProvider;

  private Provider<DefaultBannerAdDisplayRegistry> defaultBannerAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BannerAdDisplayStrategy<DefaultBannerAdUnitResult>>> bindDefaultBannerAdDisplayRegistryProvider;

  // The default, Ttftv, TtftvInline and adjustable banner result processors come from class
  // factories with a separate cached bind field. The full-page, native and Mrec processors come
  // instead from module methods cached directly.
  private Provider<DefaultBannerAdUnitResultProcessor> defaultBannerAdUnitResultProcessorProvider;

  private Provider<AdUnitResultProcessor<DefaultBannerAdUnitResult>> bindDefaultBannerAdUnitResultProcessorProvider;

  // Default banner choreographer. The Ttftv and TtftvInline banners each get their own DoubleCheck
  // over the same choreographer factory, so the three banner types hold three separate
  // choreographer objects.
  private Provider<BannerAdContainerChoreographer> bindDefaultBannerAdDisplayChoreographerProvider;

  private Provider<DefaultBannerAdDisplayController> defaultBannerAdDisplayControllerProvider;

  private Provider<BannerAdDisplayController> bindDefaultBannerAdDisplayControllerProvider;

  private Provider<DefaultNativeAdDisplayRegistry> defaultNativeAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultNativeAdUnitResult>>> bindDefaultNativeAdDisplayRegistryProvider;

  private Provider<AdUnitResultProcessor<DefaultNativeAdUnitResult>> provideDefaultNativeAdUnitResultProcessorProvider;

  private Provider<DefaultNativeAdDisplayController> defaultNativeAdDisplayControllerProvider;

  private Provider<NativeAdDisplayController> bindDefaultNativeAdDisplayControllerProvider;

  private Provider<DefaultSplashAdDisplayRegistry> defaultSplashAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BaseAdDisplayStrategy<DefaultSplashAdUnitResult>>> bindDefaultSplashAdDisplayRegistryProvider;

  private Provider<AdUnitResultProcessor<DefaultSplashAdUnitResult>> provideDefaultSplashAdUnitResultProcessorProvider;

  private Provider<DefaultSplashAdDisplayController> defaultSplashAdDisplayControllerProvider;

  // Cached splash display binding. Its field is assigned in initialize3, even though its unscoped
  // factory is set up in initialize2.
  private Provider<SplashAdDisplayController> bindDefaultSplashAdDisplayControllerProvider;

  private Provider<AdjustableBannerAdDisplayRegistry> adjustableBannerAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BannerAdDisplayStrategy<AdjustableBannerAdUnitResult>>> bindAdjustableBannerAdDisplayRegistryProvider;

  private Provider<AdjustableBannerAdUnitResultProcessor> adjustableBannerAdUnitResultProcessorProvider;

  private Provider<AdUnitResultProcessor<AdjustableBannerAdUnitResult>> bindAdjustableBannerAdUnitResultProcessorProvider;

  // The adjustable banner choreographer is built by a different factory from the one used by the
  // other three banner types.
  private Provider<BannerAdContainerChoreographer> bindAdjustableBannerAdDisplayChoreographerProvider;

  private Provider<AdjustableBannerAdDisplayController> adjustableBannerAdDisplayControllerProvider;

  private Provider<BannerAdDisplayController> bindAdjustableBannerAdDisplayControllerProvider;

  private Provider<TtftvBannerAdDisplayRegistry> ttftvBannerAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvBannerAdUnitResult>>> bindTtftvBannerAdDisplayRegistryProvider;

  private Provider<TtftvBannerAdUnitResultProcessor> ttftvBannerAdUnitResultProcessorProvider;

  private Provider<AdUnitResultProcessor<TtftvBannerAdUnitResult>> bindTtftvBannerAdUnitResultProcessorProvider;

  private Provider<BannerAdContainerChoreographer> bindTtftvBannerAdDisplayChoreographerProvider;

  private Provider<TtftvBannerAdDisplayController> ttftvBannerAdDisplayControllerProvider;

  private Provider<BannerAdDisplayController> bindTtftvBannerAdDisplayControllerProvider;

  private Provider<TtftvInlineBannerAdDisplayRegistry> ttftvInlineBannerAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BannerAdDisplayStrategy<TtftvInlineBannerAdUnitResult>>> bindTtftvInlineBannerAdDisplayRegistryProvider;

  private Provider<TtftvInlineBannerAdUnitResultProcessor> ttftvInlineBannerAdUnitResultProcessorProvider;

  private Provider<AdUnitResultProcessor<TtftvInlineBannerAdUnitResult>> bindTtftvInlineBannerAdUnitResultProcessorProvider;

  private Provider<BannerAdContainerChoreographer> bindTtftvInlineBannerAdDisplayChoreographerProvider;

  private Provider<TtftvInlineBannerAdDisplayController> ttftvInlineBannerAdDisplayControllerProvider;

  private Provider<BannerAdDisplayController> bindTtftvInlineBannerAdDisplayControllerProvider;

  private Provider<TtftvInterstitialAdDisplayRegistry> ttftvInterstitialAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvInterstitialAdUnitResult>>> bindTtftvInterstitialAdDisplayRegistryProvider;

  private Provider<AdUnitResultProcessor<TtftvInterstitialAdUnitResult>> provideTtftvInterstitialAdUnitResultProcessorProvider;

  private Provider<TtftvInterstitialAdDisplayController> ttftvInterstitialAdDisplayControllerProvider;

  private Provider<FullpageAdDisplayController> bindTtftvInterstitialAdDisplayControllerProvider;

  private Provider<TtftvMrecAdDisplayRegistry> ttftvMrecAdDisplayRegistryProvider;

  private Provider<AdDisplayRegistry<BaseAdDisplayStrategy<TtftvMrecAdUnitResult>>> bindTtftvMrecAdDisplayRegistryProvider;

  private Provider<AdUnitResultProcessor<TtftvMrecAdUnitResult>> provideTtftvMrecAdUnitResultProcessorProvider;

  // Mrec uses an AdContainerChoreographer over MrecAdAdapter rather than a
  // BannerAdContainerChoreographer.
  private Provider<AdContainerChoreographer<MrecAdAdapter>> bindTtftvMrecAdDisplayChoreographerProvider;

  private Provider<TtftvMrecAdDisplayController> ttftvMrecAdDisplayControllerProvider;

  private Provider<MrecAdDisplayController> bindTtftvMrecAdDisplayControllerProvider;

  // Cached network update service. Its only reader is injectO7AdsNavidad, so it is first built on
  // the first inject.
  private Provider<NetworkUpdateService> provideNetworkUpdateServiceProvider;

  // Private: only Factory.create calls this constructor, after null-checking every argument. The
  // eight arguments become the roots of the provider chain.
  private DaggerNavidadComponent(Context context, NetworkingService networkingService,
      LegislationService legislationService, AnalyticsService analyticsService,
      AppContextService appContextService, AdProviderService adProviderService, O7AdsNavidad o7AdsNavidad,
      PropertyChangeSupport propertyChangeSupport) {
    this.context = context;
    // The three initialize steps must run in this order. initialize2 reads providers that
    // initialize assigns, such as every Rtb storage binding. initialize3 reads fields from both,
    // such as defaultSplashAdDisplayControllerProvider. Reordering them would hand factories
    // fields that are still null.
    initialize(context, networkingService, legislationService, analyticsService, appContextService, adProviderService, o7AdsNavidad,
        propertyChangeSupport);
    initialize2(context, networkingService, legislationService, analyticsService, appContextService, adProviderService, o7AdsNavidad,
        propertyChangeSupport);
    initialize3(context, networkingService, legislationService, analyticsService, appContextService, adProviderService, o7AdsNavidad,
        propertyChangeSupport);

  }

  // Returns a new Factory. Each of its create calls builds and returns one component.
  public static NavidadComponent.Factory factory() {
    return new Factory();
  }

  // Calls the module method directly instead of going through
  // provideModuleAdAdapterFactoriesProvider. It reads the cached AppServices and filter factory,
  // so each call produces the module collection anew, but always from the same shared inputs.
  private Set<AdAdapterFactory> provideModuleAdAdapterFactories() {
    return AdAdapterFactoryModule_ProvideModuleAdAdapterFactoriesFactory.provideModuleAdAdapterFactories(provideAppServicesProvider.get(), provideAdAdapterFilterFactoryProvider.get());
  }

  // Builds the base of the chain: fixed providers over the caller's objects, parsing, coroutines,
  // persistence, realtime events, analytics, AppServices and the adapter factories. It also builds
  // the adapter registry, all ten Rtb storage bindings and five of the regular ones. The regular
  // Ttftv, TtftvInline, adjustable, Ttftv interstitial and Mrec bindings are left to initialize2.
  @SuppressWarnings("unchecked")
  private void initialize(final Context context, final NetworkingService networkingService,
      final LegislationService legislationService, final AnalyticsService analyticsService,
      final AppContextService appContextService, final AdProviderService adProviderService,
      final O7AdsNavidad o7AdsNavidad, final PropertyChangeSupport propertyChangeSupport) {
    // InstanceFactory wraps an object that already exists, so get() returns that same object and
    // constructs nothing.
    this.contextProvider = InstanceFactory.create(context);
    // Assigned before the parser factory on the next line, which takes it as a parameter.
    this.provideJacksonProvider = DoubleCheck.provider(CommonComponentsModule_ProvideJacksonFactory.create());
    this.jacksonJsonParserProvider = JacksonJsonParser_Factory.create(provideJacksonProvider);
    // DoubleCheck turns the unscoped parser factory into a once-per-component JsonParser. The raw
    // cast stores a JacksonJsonParser provider as a JsonParser provider.
    this.bindJsonParserProvider = DoubleCheck.provider((Provider) jacksonJsonParserProvider);
    // The dispatcher must be cached and assigned before the scope provider that wraps it.
    this.provideDefaultDispatcherProvider = DoubleCheck.provider(CoroutinesModule_ProvideDefaultDispatcherFactory.create());
    this.provideDefaultScopeProvider = CoroutinesModule_ProvideDefaultScopeFactory.create(provideDefaultDispatcherProvider);
    // Requires contextProvider, bindJsonParserProvider and provideDefaultScopeProvider to be
    // assigned already, which the lines above ensure.
    this.provideNavidadPersistenceServiceProvider = DoubleCheck.provider(CommonComponentsModule_ProvideNavidadPersistenceServiceFactory.create(contextProvider, bindJsonParserProvider, provideDefaultScopeProvider));
    this.legislationServiceProvider = InstanceFactory.create(legislationService);
    this.analyticsServiceProvider = InstanceFactory.create(analyticsService);
    this.networkingServiceProvider = InstanceFactory.create(networkingService);
    this.appContextServiceProvider = InstanceFactory.create(appContextService);
    // Realtime events need the networking, persistence, app context and scope providers, so this
    // line must come after provideNavidadPersistenceServiceProvider is assigned.
    this.provideRealtimeEventServiceProvider = DoubleCheck.provider(CommonComponentsModule_ProvideRealtimeEventServiceFactory.create(networkingServiceProvider, provideNavidadPersistenceServiceProvider, appContextServiceProvider, provideDefaultScopeProvider));
    // The internal analytics service combines the caller's analytics with the cached realtime
    // events service. It is then cached under the AnalyticsService type.
    this.internalAnalyticsServiceProvider = InternalAnalyticsService_Factory.create(analyticsServiceProvider, provideRealtimeEventServiceProvider);
    this.bindInternalAnalyticsServiceProvider = DoubleCheck.provider((Provider) internalAnalyticsServiceProvider);
    this.adProviderServiceProvider = InstanceFactory.create(adProviderService);
    // Assigned before any adapter factory or storage factory below, because all of them take it as
    // a parameter.
    this.provideAppServicesProvider = DoubleCheck.provider(CommonComponentsModule_ProvideAppServicesFactory.create(provideNavidadPersistenceServiceProvider, legislationServiceProvider, bindInternalAnalyticsServiceProvider, appContextServiceProvider, adProviderServiceProvider));
    this.provideAdAdapterFilterFactoryProvider = DoubleCheck.provider(AdSelectionComponentsModule_ProvideAdAdapterFilterFactoryFactory.create());
    this.offlineAdAdapterFactoryProvider = OfflineAdAdapterFactory_Factory.create(provideAppServicesProvider, provideAdAdapterFilterFactoryProvider);
    // Caching the offline factory here means the adapter factory set and getAdapterFactories both
    // see this one object.
    this.bindOfflineAdapterFactoryProvider = DoubleCheck.provider((Provider) offlineAdAdapterFactoryProvider);
    this.defaultBannerAdStorageControllerProvider = DefaultBannerAdStorageController_Factory.create(provideAppServicesProvider);
    // First of the two wrappers over the default banner storage factory. This one is the regular
    // storage.
    this.bindDefaultBannerAdStorageControllerProvider = DoubleCheck.provider((Provider) defaultBannerAdStorageControllerProvider);
    // The regular default interstitial storage. A matching call further down creates the RTB
    // storage as a separate cached instance from the same factory.
    this.bindDefaultInterstitialAdStorageControllerProvider = DoubleCheck.provider((Provider) DefaultInterstitialAdStorageController_Factory.create());
    this.bindDefaultRewardedAdStorageControllerProvider = DoubleCheck.provider((Provider) DefaultRewardedAdStorageController_Factory.create());
    this.bindDefaultNativeAdStorageControllerProvider = DoubleCheck.provider((Provider) DefaultNativeAdStorageController_Factory.create());
    this.bindDefaultSplashAdStorageControllerProvider = DoubleCheck.provider((Provider) DefaultSplashAdStorageController_Factory.create());
    // This set contribution and provideModuleAdAdapterFactories both call the same module method
    // with the same cached inputs.
    this.provideModuleAdAdapterFactoriesProvider = AdAdapterFactoryModule_ProvideModuleAdAdapterFactoriesFactory.create(provideAppServicesProvider, provideAdAdapterFilterFactoryProvider);
    // The builder counts declare one single-element provider, the offline factory, and one
    // collection provider, the module set. Because the result is a set, an element equal to one
    // already added is kept once.
    this.setOfAdAdapterFactoryProvider = SetFactory.<AdAdapterFactory>builder(1, 1).addCollectionProvider(provideModuleAdAdapterFactoriesProvider).addProvider(bindOfflineAdapterFactoryProvider).build();
    this.externalAdAdapterFactoryProvider = ExternalAdAdapterFactory_Factory.create(provideAppServicesProvider, provideAdAdapterFilterFactoryProvider);
    // The external factory stays outside the set and reaches the registry only as its own
    // argument, like the RTB factory below.
    this.bindExternalAdapterFactoryProvider = DoubleCheck.provider((Provider) externalAdAdapterFactoryProvider);
    this.rtbAdAdapterFactoryProvider = RtbAdAdapterFactory_Factory.create(provideAppServicesProvider, provideAdAdapterFilterFactoryProvider);
    this.bindRtbAdapterFactoryProvider = DoubleCheck.provider((Provider) rtbAdAdapterFactoryProvider);
    // The registry receives the set provider, not a set, together with the cached external and RTB
    // factories. It is then cached on the next line.
    this.adAdapterRegistryImplProvider = AdAdapterRegistryImpl_Factory.create(provideAppServicesProvider, setOfAdAdapterFactoryProvider, bindExternalAdapterFactoryProvider, bindRtbAdapterFactoryProvider);
    this.provideAdAdapterRegistryProvider = DoubleCheck.provider((Provider) adAdapterRegistryImplProvider);
    // A second DoubleCheck over the unscoped factory already wrapped by
    // bindDefaultBannerAdStorageControllerProvider. If the regular binding builds instance A, this
    // one builds instance B on its first get(). Later calls return A and B respectively and never
    // cross over.
    this.bindDefaultBannerRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) defaultBannerAdStorageControllerProvider);
    this.ttftvBannerAdStorageControllerProvider = TtftvBannerAdStorageController_Factory.create(provideAppServicesProvider);
    this.bindTtftvBannerRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) ttftvBannerAdStorageControllerProvider);
    this.ttftvInlineBannerAdStorageControllerProvider = TtftvInlineBannerAdStorageController_Factory.create(provideAppServicesProvider);
    this.bindTtftvInlineBannerRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) ttftvInlineBannerAdStorageControllerProvider);
    this.adjustableBannerAdStorageControllerProvider = AdjustableBannerAdStorageController_Factory.create(provideAppServicesProvider);
    this.bindAdjustableBannerRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) adjustableBannerAdStorageControllerProvider);
    // The RTB interstitial storage: a second DoubleCheck over the same no-argument factory, so it
    // is a different object from the regular interstitial storage.
    this.bindDefaultInterstitialRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) DefaultInterstitialAdStorageController_Factory.create());
    this.bindTtftvInterstitialRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) TtftvInterstitialAdStorageController_Factory.create());
    this.bindDefaultRewardedRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) DefaultRewardedAdStorageController_Factory.create());
    this.bindDefaultNativeRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) DefaultNativeAdStorageController_Factory.create());
    this.ttftvMrecAdStorageControllerProvider = TtftvMrecAdStorageController_Factory.create(provideAppServicesProvider);
    this.bindTtftvMrecRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) ttftvMrecAdStorageControllerProvider);
    this.bindDefaultSplashRtbAdStorageControllerProvider = DoubleCheck.provider((Provider) DefaultSplashAdStorageController_Factory.create());
  }

  // Builds the selection layer and the default formats: RTB handler, selector and processor
  // factories, selector registry, task executor and notifier. It also finishes the five remaining
  // regular storage bindings, builds the five default selector controllers, and builds the default
  // display registries, result processors and display controllers.
  @SuppressWarnings("unchecked")
  private void initialize2(final Context context, final NetworkingService networkingService,
      final LegislationService legislationService, final AnalyticsService analyticsService,
      final AppContextService appContextService, final AdProviderService adProviderService,
      final O7AdsNavidad o7AdsNavidad, final PropertyChangeSupport propertyChangeSupport) {
    // Assigned first because both the selector factory and the processor factory below take it.
    this.provideRtbNotificationHandlerProvider = DoubleCheck.provider(CommonComponentsModule_ProvideRtbNotificationHandlerFactory.create());
    // Reads the ten Rtb storage bindings that initialize assigned, so this method must run after
    // initialize.
    this.adSelectorFactoryProvider = AdSelectorFactory_Factory.create(bindDefaultBannerRtbAdStorageControllerProvider, bindTtftvBannerRtbAdStorageControllerProvider, bindTtftvInlineBannerRtbAdStorageControllerProvider, bindAdjustableBannerRtbAdStorageControllerProvider, bindDefaultInterstitialRtbAdStorageControllerProvider, bindTtftvInterstitialRtbAdStorageControllerProvider, bindDefaultRewardedRtbAdStorageControllerProvider, bindDefaultNativeRtbAdStorageControllerProvider, bindTtftvMrecRtbAdStorageControllerProvider, bindDefaultSplashRtbAdStorageControllerProvider, provideRtbNotificationHandlerProvider);
    this.provideStopConditionFactoryProvider = DoubleCheck.provider(AdSelectionComponentsModule_ProvideStopConditionFactoryFactory.create());
    // These regular bindings wrap storage factories assigned in initialize. Each has its own
    // DoubleCheck, separate from the Rtb wrapper built there over the same factory.
    this.bindTtftvBannerAdStorageControllerProvider = DoubleCheck.provider((Provider) ttftvBannerAdStorageControllerProvider);
    this.bindTtftvInlineBannerAdStorageControllerProvider = DoubleCheck.provider((Provider) ttftvInlineBannerAdStorageControllerProvider);
    this.bindAdjustableBannerAdStorageControllerProvider = DoubleCheck.provider((Provider) adjustableBannerAdStorageControllerProvider);
    // The regular Ttftv interstitial storage, a separate instance from the Rtb one built in
    // initialize from the same factory.
    this.bindTtftvInterstitialAdStorageControllerProvider = DoubleCheck.provider((Provider) TtftvInterstitialAdStorageController_Factory.create());
    this.bindTtftvMrecAdStorageControllerProvider = DoubleCheck.provider((Provider) ttftvMrecAdStorageControllerProvider);
    // Regular and Rtb bindings of one format have identical types. Swapping, say, the default
    // banner regular binding with its Rtb twin would still compile, but it would hand the
    // processor factory the wrong instance.
    this.adSelectorProcessorFactoryProvider = AdSelectorProcessorFactory_Factory.create(bindDefaultBannerAdStorageControllerProvider, bindTtftvBannerAdStorageControllerProvider, bindTtftvInlineBannerAdStorageControllerProvider, bindAdjustableBannerAdStorageControllerProvider, bindDefaultInterstitialAdStorageControllerProvider, bindTtftvInterstitialAdStorageControllerProvider, bindDefaultRewardedAdStorageControllerProvider, bindDefaultNativeAdStorageControllerProvider, bindTtftvMrecAdStorageControllerProvider, bindDefaultSplashAdStorageControllerProvider, bindDefaultBannerRtbAdStorageControllerProvider, bindTtftvBannerRtbAdStorageControllerProvider, bindTtftvInlineBannerRtbAdStorageControllerProvider, bindAdjustableBannerRtbAdStorageControllerProvider, bindDefaultInterstitialRtbAdStorageControllerProvider, bindTtftvInterstitialRtbAdStorageControllerProvider, bindDefaultRewardedRtbAdStorageControllerProvider, bindDefaultNativeRtbAdStorageControllerProvider, bindTtftvMrecRtbAdStorageControllerProvider, bindDefaultSplashRtbAdStorageControllerProvider, provideRtbNotificationHandlerProvider);
    // The selector registry combines the selector factory, the cached stop-condition factory and
    // the processor factory.
    this.adSelectorRegistryImplProvider = AdSelectorRegistryImpl_Factory.create(adSelectorFactoryProvider, provideStopConditionFactoryProvider, adSelectorProcessorFactoryProvider);
    this.provideAdSelectorRegistryProvider = DoubleCheck.provider((Provider) adSelectorRegistryImplProvider);
    // The executor combines the uncached default scope provider with a main-immediate dispatcher
    // provider created inline. The executor binding itself is cached on the next line.
    this.coroutinesTaskExecutorProvider = CoroutinesTaskExecutor_Factory.create(provideDefaultScopeProvider, CoroutinesModule_ProvideMainImmediateDispatcherFactory.create());
    this.bindTaskExecutorServiceProvider = DoubleCheck.provider((Provider) coroutinesTaskExecutorProvider);
    // Wraps the O7AdsNavidad given to create. Its only consumer is the notifier factory on the
    // next line.
    this.o7AdsNavidadProvider = InstanceFactory.create(o7AdsNavidad);
    // The notifier is cached, so all selector and banner display controllers share one notifier.
    this.provideO7AdsNavidadNotifierProvider = DoubleCheck.provider(AdDisplayComponentsModule_ProvideO7AdsNavidadNotifierFactory.create(o7AdsNavidadProvider));
    this.propertyChangeSupportProvider = InstanceFactory.create(propertyChangeSupport);
    // Each selector controller gets the shared adapter registry, selector registry, executor,
    // AppServices, notifier and PropertyChangeSupport, plus its own format's regular storage. It
    // also gets an uncached running-controller factory, so nothing in this graph makes that
    // running controller shared between controllers.
    this.defaultInterstitialAdSelectorControllerProvider = DefaultInterstitialAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindDefaultInterstitialAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindDefaultInterstitialAdSelectorControllerProvider = DoubleCheck.provider((Provider) defaultInterstitialAdSelectorControllerProvider);
    this.defaultRewardedAdSelectorControllerProvider = DefaultRewardedAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindDefaultRewardedAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindDefaultRewardedAdSelectorControllerProvider = DoubleCheck.provider((Provider) defaultRewardedAdSelectorControllerProvider);
    this.defaultBannerAdSelectorControllerProvider = DefaultBannerAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindDefaultBannerAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindDefaultBannerAdSelectorControllerProvider = DoubleCheck.provider((Provider) defaultBannerAdSelectorControllerProvider);
    this.defaultNativeAdSelectorControllerProvider = DefaultNativeAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindDefaultNativeAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindDefaultNativeAdSelectorControllerProvider = DoubleCheck.provider((Provider) defaultNativeAdSelectorControllerProvider);
    this.defaultSplashAdSelectorControllerProvider = DefaultSplashAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindDefaultSplashAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindDefaultSplashAdSelectorControllerProvider = DoubleCheck.provider((Provider) defaultSplashAdSelectorControllerProvider);
    // The default interstitial registry reads the regular interstitial storage, as does the result
    // processor built two lines below.
    this.defaultInterstitialAdDisplayRegistryProvider = DefaultInterstitialAdDisplayRegistry_Factory.create(bindDefaultInterstitialAdStorageControllerProvider);
    this.bindDefaultInterstitialAdDisplayRegistryProvider = DoubleCheck.provider((Provider) defaultInterstitialAdDisplayRegistryProvider);
    // This processor comes from a module method and is cached directly, with no class factory
    // field and no separate bind field. Rewarded, native and splash follow the same pattern.
    this.provideDefaultInterstitialAdUnitResultProcessorProvider = DoubleCheck.provider(AdDisplayComponentsModule_ProvideDefaultInterstitialAdUnitResultProcessorFactory.create(bindDefaultInterstitialAdStorageControllerProvider));
    // Assigned just before the first display controller that needs it. All display controllers
    // share this one cached AdEventUtil.
    this.provideAdEventUtilProvider = DoubleCheck.provider(CommonComponentsModule_ProvideAdEventUtilFactory.create());
    this.defaultInterstitialAdDisplayControllerProvider = DefaultInterstitialAdDisplayController_Factory.create(bindDefaultInterstitialAdDisplayRegistryProvider, provideDefaultInterstitialAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideAdEventUtilProvider);
    this.bindDefaultInterstitialAdDisplayControllerProvider = DoubleCheck.provider((Provider) defaultInterstitialAdDisplayControllerProvider);
    this.defaultRewardedAdDisplayRegistryProvider = DefaultRewardedAdDisplayRegistry_Factory.create(bindDefaultRewardedAdStorageControllerProvider);
    this.bindDefaultRewardedAdDisplayRegistryProvider = DoubleCheck.provider((Provider) defaultRewardedAdDisplayRegistryProvider);
    this.provideDefaultRewardedAdUnitResultProcessorProvider = DoubleCheck.provider(AdDisplayComponentsModule_ProvideDefaultRewardedAdUnitResultProcessorFactory.create(bindDefaultRewardedAdStorageControllerProvider));
    this.defaultRewardedAdDisplayControllerProvider = DefaultRewardedAdDisplayController_Factory.create(bindDefaultRewardedAdDisplayRegistryProvider, provideDefaultRewardedAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideAdEventUtilProvider);
    this.bindDefaultRewardedAdDisplayControllerProvider = DoubleCheck.provider((Provider) defaultRewardedAdDisplayControllerProvider);
    this.defaultBannerAdDisplayRegistryProvider = DefaultBannerAdDisplayRegistry_Factory.create(bindDefaultBannerAdStorageControllerProvider);
    this.bindDefaultBannerAdDisplayRegistryProvider = DoubleCheck.provider((Provider) defaultBannerAdDisplayRegistryProvider);
    // The default banner processor reads the regular banner storage, the same instance used by the
    // banner selector controller.
    this.defaultBannerAdUnitResultProcessorProvider = DefaultBannerAdUnitResultProcessor_Factory.create(bindDefaultBannerAdStorageControllerProvider);
    this.bindDefaultBannerAdUnitResultProcessorProvider = DoubleCheck.provider((Provider) defaultBannerAdUnitResultProcessorProvider);
    // The choreographer gets its own DoubleCheck, so the default banner keeps one choreographer
    // for the component's lifetime.
    this.bindDefaultBannerAdDisplayChoreographerProvider = DoubleCheck.provider((Provider) BannerAdContainerChoreographerImpl_Factory.create());
    // Banner display controllers take more than the full-page ones. Besides registry, processor,
    // executor, AppServices and event util, they also take the storage itself, a choreographer,
    // the notifier and an uncached display-state factory.
    this.defaultBannerAdDisplayControllerProvider = DefaultBannerAdDisplayController_Factory.create(bindDefaultBannerAdDisplayRegistryProvider, bindDefaultBannerAdStorageControllerProvider, bindDefaultBannerAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, bindDefaultBannerAdDisplayChoreographerProvider, provideO7AdsNavidadNotifierProvider, provideAppServicesProvider, provideAdEventUtilProvider, (Provider) NonFullscreenContainerDisplayStateController_Factory.create());
    this.bindDefaultBannerAdDisplayControllerProvider = DoubleCheck.provider((Provider) defaultBannerAdDisplayControllerProvider);
    this.defaultNativeAdDisplayRegistryProvider = DefaultNativeAdDisplayRegistry_Factory.create(bindDefaultNativeAdStorageControllerProvider);
    this.bindDefaultNativeAdDisplayRegistryProvider = DoubleCheck.provider((Provider) defaultNativeAdDisplayRegistryProvider);
    this.provideDefaultNativeAdUnitResultProcessorProvider = DoubleCheck.provider(AdDisplayComponentsModule_ProvideDefaultNativeAdUnitResultProcessorFactory.create(bindDefaultNativeAdStorageControllerProvider));
    this.defaultNativeAdDisplayControllerProvider = DefaultNativeAdDisplayController_Factory.create(bindDefaultNativeAdDisplayRegistryProvider, provideDefaultNativeAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideAdEventUtilProvider);
    this.bindDefaultNativeAdDisplayControllerProvider = DoubleCheck.provider((Provider) defaultNativeAdDisplayControllerProvider);
    this.defaultSplashAdDisplayRegistryProvider = DefaultSplashAdDisplayRegistry_Factory.create(bindDefaultSplashAdStorageControllerProvider);
    this.bindDefaultSplashAdDisplayRegistryProvider = DoubleCheck.provider((Provider) defaultSplashAdDisplayRegistryProvider);
    this.provideDefaultSplashAdUnitResultProcessorProvider = DoubleCheck.provider(AdDisplayComponentsModule_ProvideDefaultSplashAdUnitResultProcessorFactory.create(bindDefaultSplashAdStorageControllerProvider));
    // Only the unscoped splash display controller factory is set here. Its cached binding is
    // created at the start of initialize3, which is one reason initialize3 must run after this
    // method.
    this.defaultSplashAdDisplayControllerProvider = DefaultSplashAdDisplayController_Factory.create(bindDefaultSplashAdDisplayRegistryProvider, provideDefaultSplashAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideAdEventUtilProvider);
  }

  // Completes the graph: the cached splash display binding, the adjustable and Ttftv selector
  // controllers, and their display registries, result processors, choreographers and display
  // controllers. It ends with the network update service.
  @SuppressWarnings("unchecked")
  private void initialize3(final Context context, final NetworkingService networkingService,
      final LegislationService legislationService, final AnalyticsService analyticsService,
      final AppContextService appContextService, final AdProviderService adProviderService,
      final O7AdsNavidad o7AdsNavidad, final PropertyChangeSupport propertyChangeSupport) {
    // Depends on defaultSplashAdDisplayControllerProvider from initialize2. Running this line
    // first would wrap a null provider.
    this.bindDefaultSplashAdDisplayControllerProvider = DoubleCheck.provider((Provider) defaultSplashAdDisplayControllerProvider);
    // Same argument pattern as the default selector controllers, using the regular adjustable
    // storage that initialize2 binds.
    this.adjustableBannerAdSelectorControllerProvider = AdjustableBannerAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindAdjustableBannerAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindAdjustableBannerAdSelectorControllerProvider = DoubleCheck.provider((Provider) adjustableBannerAdSelectorControllerProvider);
    this.adjustableBannerAdDisplayRegistryProvider = AdjustableBannerAdDisplayRegistry_Factory.create(bindAdjustableBannerAdStorageControllerProvider);
    this.bindAdjustableBannerAdDisplayRegistryProvider = DoubleCheck.provider((Provider) adjustableBannerAdDisplayRegistryProvider);
    this.adjustableBannerAdUnitResultProcessorProvider = AdjustableBannerAdUnitResultProcessor_Factory.create(bindAdjustableBannerAdStorageControllerProvider);
    this.bindAdjustableBannerAdUnitResultProcessorProvider = DoubleCheck.provider((Provider) adjustableBannerAdUnitResultProcessorProvider);
    // The adjustable banner uses its own choreographer class. The default, Ttftv and TtftvInline
    // banners all use BannerAdContainerChoreographerImpl.
    this.bindAdjustableBannerAdDisplayChoreographerProvider = DoubleCheck.provider((Provider) AdjustableBannerAdContainerChoreographer_Factory.create());
    // Same nine-argument layout as the default banner display controller, with every
    // storage-backed argument drawing on the regular adjustable storage.
    this.adjustableBannerAdDisplayControllerProvider = AdjustableBannerAdDisplayController_Factory.create(bindAdjustableBannerAdDisplayRegistryProvider, bindAdjustableBannerAdStorageControllerProvider, bindAdjustableBannerAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, bindAdjustableBannerAdDisplayChoreographerProvider, provideO7AdsNavidadNotifierProvider, provideAppServicesProvider, provideAdEventUtilProvider, (Provider) NonFullscreenContainerDisplayStateController_Factory.create());
    this.bindAdjustableBannerAdDisplayControllerProvider = DoubleCheck.provider((Provider) adjustableBannerAdDisplayControllerProvider);
    this.ttftvBannerAdSelectorControllerProvider = TtftvBannerAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindTtftvBannerAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindTtftvBannerAdSelectorControllerProvider = DoubleCheck.provider((Provider) ttftvBannerAdSelectorControllerProvider);
    this.ttftvInlineBannerAdSelectorControllerProvider = TtftvInlineBannerAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindTtftvInlineBannerAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindTtftvInlineBannerAdSelectorControllerProvider = DoubleCheck.provider((Provider) ttftvInlineBannerAdSelectorControllerProvider);
    this.ttftvInterstitialAdSelectorControllerProvider = TtftvInterstitialAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindTtftvInterstitialAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindTtftvInterstitialAdSelectorControllerProvider = DoubleCheck.provider((Provider) ttftvInterstitialAdSelectorControllerProvider);
    this.ttftvMrecAdSelectorControllerProvider = TtftvMrecAdSelectorController_Factory.create(provideAdAdapterRegistryProvider, provideAdSelectorRegistryProvider, bindTtftvMrecAdStorageControllerProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideO7AdsNavidadNotifierProvider, (Provider) AtomicComponentRunningController_Factory.create(), propertyChangeSupportProvider);
    this.bindTtftvMrecAdSelectorControllerProvider = DoubleCheck.provider((Provider) ttftvMrecAdSelectorControllerProvider);
    this.ttftvBannerAdDisplayRegistryProvider = TtftvBannerAdDisplayRegistry_Factory.create(bindTtftvBannerAdStorageControllerProvider);
    this.bindTtftvBannerAdDisplayRegistryProvider = DoubleCheck.provider((Provider) ttftvBannerAdDisplayRegistryProvider);
    this.ttftvBannerAdUnitResultProcessorProvider = TtftvBannerAdUnitResultProcessor_Factory.create(bindTtftvBannerAdStorageControllerProvider);
    this.bindTtftvBannerAdUnitResultProcessorProvider = DoubleCheck.provider((Provider) ttftvBannerAdUnitResultProcessorProvider);
    // Another DoubleCheck over the shared choreographer factory, so the Ttftv banner does not
    // share the default banner's choreographer.
    this.bindTtftvBannerAdDisplayChoreographerProvider = DoubleCheck.provider((Provider) BannerAdContainerChoreographerImpl_Factory.create());
    this.ttftvBannerAdDisplayControllerProvider = TtftvBannerAdDisplayController_Factory.create(bindTtftvBannerAdDisplayRegistryProvider, bindTtftvBannerAdStorageControllerProvider, bindTtftvBannerAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, bindTtftvBannerAdDisplayChoreographerProvider, provideO7AdsNavidadNotifierProvider, provideAppServicesProvider, provideAdEventUtilProvider, (Provider) NonFullscreenContainerDisplayStateController_Factory.create());
    this.bindTtftvBannerAdDisplayControllerProvider = DoubleCheck.provider((Provider) ttftvBannerAdDisplayControllerProvider);
    this.ttftvInlineBannerAdDisplayRegistryProvider = TtftvInlineBannerAdDisplayRegistry_Factory.create(bindTtftvInlineBannerAdStorageControllerProvider);
    this.bindTtftvInlineBannerAdDisplayRegistryProvider = DoubleCheck.provider((Provider) ttftvInlineBannerAdDisplayRegistryProvider);
    this.ttftvInlineBannerAdUnitResultProcessorProvider = TtftvInlineBannerAdUnitResultProcessor_Factory.create(bindTtftvInlineBannerAdStorageControllerProvider);
    this.bindTtftvInlineBannerAdUnitResultProcessorProvider = DoubleCheck.provider((Provider) ttftvInlineBannerAdUnitResultProcessorProvider);
    // Again a separate cached choreographer, this time for the TtftvInline banner.
    this.bindTtftvInlineBannerAdDisplayChoreographerProvider = DoubleCheck.provider((Provider) BannerAdContainerChoreographerImpl_Factory.create());
    this.ttftvInlineBannerAdDisplayControllerProvider = TtftvInlineBannerAdDisplayController_Factory.create(bindTtftvInlineBannerAdDisplayRegistryProvider, bindTtftvInlineBannerAdStorageControllerProvider, bindTtftvInlineBannerAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, bindTtftvInlineBannerAdDisplayChoreographerProvider, provideO7AdsNavidadNotifierProvider, provideAppServicesProvider, provideAdEventUtilProvider, (Provider) NonFullscreenContainerDisplayStateController_Factory.create());
    this.bindTtftvInlineBannerAdDisplayControllerProvider = DoubleCheck.provider((Provider) ttftvInlineBannerAdDisplayControllerProvider);
    this.ttftvInterstitialAdDisplayRegistryProvider = TtftvInterstitialAdDisplayRegistry_Factory.create(bindTtftvInterstitialAdStorageControllerProvider);
    this.bindTtftvInterstitialAdDisplayRegistryProvider = DoubleCheck.provider((Provider) ttftvInterstitialAdDisplayRegistryProvider);
    // The Ttftv interstitial follows the default full-page pattern: a module-provided processor
    // and a five-argument display controller without a notifier or choreographer.
    this.provideTtftvInterstitialAdUnitResultProcessorProvider = DoubleCheck.provider(AdDisplayComponentsModule_ProvideTtftvInterstitialAdUnitResultProcessorFactory.create(bindTtftvInterstitialAdStorageControllerProvider));
    this.ttftvInterstitialAdDisplayControllerProvider = TtftvInterstitialAdDisplayController_Factory.create(bindTtftvInterstitialAdDisplayRegistryProvider, provideTtftvInterstitialAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, provideAppServicesProvider, provideAdEventUtilProvider);
    this.bindTtftvInterstitialAdDisplayControllerProvider = DoubleCheck.provider((Provider) ttftvInterstitialAdDisplayControllerProvider);
    this.ttftvMrecAdDisplayRegistryProvider = TtftvMrecAdDisplayRegistry_Factory.create(bindTtftvMrecAdStorageControllerProvider);
    this.bindTtftvMrecAdDisplayRegistryProvider = DoubleCheck.provider((Provider) ttftvMrecAdDisplayRegistryProvider);
    // The Mrec processor comes from a module method like the full-page processors, even though
    // Mrec display also uses a choreographer and notifier.
    this.provideTtftvMrecAdUnitResultProcessorProvider = DoubleCheck.provider(AdDisplayComponentsModule_ProvideTtftvMrecAdUnitResultProcessorFactory.create(bindTtftvMrecAdStorageControllerProvider));
    this.bindTtftvMrecAdDisplayChoreographerProvider = DoubleCheck.provider((Provider) MrecAdContainerChoreographer_Factory.create());
    // The Mrec display controller takes its parameters in a different order from the banner
    // controllers: registry, processor, executor, storage, AppServices, event util, choreographer,
    // display-state factory, notifier. Any change here must match that factory's parameter order.
    this.ttftvMrecAdDisplayControllerProvider = TtftvMrecAdDisplayController_Factory.create(bindTtftvMrecAdDisplayRegistryProvider, provideTtftvMrecAdUnitResultProcessorProvider, bindTaskExecutorServiceProvider, bindTtftvMrecAdStorageControllerProvider, provideAppServicesProvider, provideAdEventUtilProvider, bindTtftvMrecAdDisplayChoreographerProvider, (Provider) NonFullscreenContainerDisplayStateController_Factory.create(), provideO7AdsNavidadNotifierProvider);
    this.bindTtftvMrecAdDisplayControllerProvider = DoubleCheck.provider((Provider) ttftvMrecAdDisplayControllerProvider);
    // Built last, from the context, networking, persistence, app context and scope providers, all
    // of which initialize assigns.
    this.provideNetworkUpdateServiceProvider = DoubleCheck.provider(CommonComponentsModule_ProvideNetworkUpdateServiceFactory.create(contextProvider, networkingServiceProvider, provideNavidadPersistenceServiceProvider, appContextServiceProvider, provideDefaultScopeProvider));
  }

  // Returns the Context handed to create exactly as given. No conversion to an application context
  // happens here.
  @Override
  public Context getApplicationContext() {
    return context;
  }

  // Builds a new set on each call from the module's collection, produced anew, and the cached
  // offline factory. The external and RTB factories are not included. A module collection of 3
  // factories yields 4 entries, unless an element equals one already present, in which case it is
  // kept once.
  @Override
  public Set<AdAdapterFactory> getAdapterFactories() {
    return SetBuilder.<AdAdapterFactory>newSetBuilder(2).addAll(provideModuleAdAdapterFactories()).add(bindOfflineAdapterFactoryProvider.get()).build();
  }

  // Returns the same cached regular instance that the default banner selector and display
  // components use, not the RTB storage.
  @Override
  public AdStorageController<DefaultBannerAdUnitResult> getDefaultBannerAdStorageController() {
    return bindDefaultBannerAdStorageControllerProvider.get();
  }

  // Returns the regular interstitial storage shared with the default interstitial selector,
  // registry and processor, not its RTB twin.
  @Override
  public AdStorageController<DefaultInterstitialAdUnitResult> getDefaultInterstitialAdStorageControllerStorage(
      ) {
    return bindDefaultInterstitialAdStorageControllerProvider.get();
  }

  // Returns the regular rewarded storage; the RTB rewarded storage is a separate cached object.
  @Override
  public AdStorageController<DefaultRewardedAdUnitResult> getDefaultRewardedAdStorageControllerStorage(
      ) {
    return bindDefaultRewardedAdStorageControllerProvider.get();
  }

  // Returns the regular native storage, shared with the default native selector and display
  // components.
  @Override
  public AdStorageController<DefaultNativeAdUnitResult> getDefaultNativeAdStorageControllerStorage() {
    return bindDefaultNativeAdStorageControllerProvider.get();
  }

  // Returns the regular splash storage, shared with the default splash selector and display
  // components.
  @Override
  public AdStorageController<DefaultSplashAdUnitResult> getDefaultSplashAdStorageControllerStorage(
      ) {
    return bindDefaultSplashAdStorageControllerProvider.get();
  }

  // Delegates to injectO7AdsNavidad and discards the instance it returns.
  @Override
  public void inject(O7AdsNavidad o7AdsNavidad) {
    injectO7AdsNavidad(o7AdsNavidad);
  }

  // Calls get() on every controller and service binding, so the first inject forces the whole
  // graph to be built. Each binding used here is cached, so a second inject, even into another
  // O7AdsNavidad, hands over the same objects. The notifier inside those controllers stays tied to
  // the instance given to create.
  private O7AdsNavidad injectO7AdsNavidad(O7AdsNavidad instance) {
    // Selector controllers are fetched before display controllers. Since all are cached, the order
    // only decides which objects are built first, not which instances are handed over.
    O7AdsNavidad_MembersInjector.injectDefaultInterstitialAdSelectorController(instance, bindDefaultInterstitialAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectDefaultRewardedAdSelectorController(instance, bindDefaultRewardedAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectDefaultBannerAdSelectorController(instance, bindDefaultBannerAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectDefaultNativeAdSelectorController(instance, bindDefaultNativeAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectDefaultSplashAdSelectorController(instance, bindDefaultSplashAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectDefaultInterstitialAdDisplayController(instance, bindDefaultInterstitialAdDisplayControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectDefaultRewardedAdDisplayController(instance, bindDefaultRewardedAdDisplayControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectDefaultBannerAdDisplayController(instance, bindDefaultBannerAdDisplayControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectDefaultNativeAdDisplayController(instance, bindDefaultNativeAdDisplayControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectDefaultSplashAdDisplayController(instance, bindDefaultSplashAdDisplayControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectAdjustableBannerAdSelectorController(instance, bindAdjustableBannerAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectAdjustableBannerAdDisplayController(instance, bindAdjustableBannerAdDisplayControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectTtftvBannerAdSelectorController(instance, bindTtftvBannerAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectTtftvInlineBannerAdSelectorController(instance, bindTtftvInlineBannerAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectTtftvInterstitialAdSelectorController(instance, bindTtftvInterstitialAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectTtftvMrecAdSelectorController(instance, bindTtftvMrecAdSelectorControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectTtftvBannerAdDisplayController(instance, bindTtftvBannerAdDisplayControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectTtftvInlineBannerAdDisplayController(instance, bindTtftvInlineBannerAdDisplayControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectTtftvInterstitialAdDisplayController(instance, bindTtftvInterstitialAdDisplayControllerProvider.get());
    O7AdsNavidad_MembersInjector.injectTtftvMrecAdDisplayController(instance, bindTtftvMrecAdDisplayControllerProvider.get());
    // AppServices, persistence and the executor were already built as dependencies of the
    // controllers above, so these calls return cached objects.
    O7AdsNavidad_MembersInjector.injectAppServices(instance, provideAppServicesProvider.get());
    // The update service is not a dependency of any controller, so the first inject is where it is
    // built.
    O7AdsNavidad_MembersInjector.injectUpdateService(instance, provideNetworkUpdateServiceProvider.get());
    O7AdsNavidad_MembersInjector.injectPersistenceService(instance, provideNavidadPersistenceServiceProvider.get());
    O7AdsNavidad_MembersInjector.injectTaskExecutorService(instance, bindTaskExecutorServiceProvider.get());
    return instance;
  }

  // The only way to construct the component. create null-checks its eight arguments before any
  // provider is wired.
  private static final class Factory implements NavidadComponent.Factory {
    @Override
    public NavidadComponent create(Context context, NetworkingService networkingService,
        LegislationService legislationService, AnalyticsService analyticsService,
        AppContextService appContextService, AdProviderService adProviderService,
        O7AdsNavidad o7AdsNavidad, PropertyChangeSupport propertyChangeSupport) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument. Every input is
      // therefore required, and a failed check leaves no partly built component behind.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(networkingService);
      Preconditions.checkNotNull(legislationService);
      Preconditions.checkNotNull(analyticsService);
      Preconditions.checkNotNull(appContextService);
      Preconditions.checkNotNull(adProviderService);
      Preconditions.checkNotNull(o7AdsNavidad);
      Preconditions.checkNotNull(propertyChangeSupport);
      // Each create call returns a separate component with its own cached instances. Two
      // components share only the objects the caller passes to both.
      return new DaggerNavidadComponent(context, networkingService, legislationService, analyticsService, appContextService, adProviderService, o7AdsNavidad, propertyChangeSupport);
    }
  }
}
