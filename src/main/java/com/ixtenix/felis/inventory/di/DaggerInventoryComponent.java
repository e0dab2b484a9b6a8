/*
 * Builds and holds the object graph for the inventory feature of one Activity and Lifecycle on top
 * of a FelisCoreComponent. Factory.create null-checks its three inputs and calls the private
 * constructor, which runs initialize to wire every Provider field in dependency order. Values from
 * the core component are read through small adapter Provider classes that call the core getter on
 * each get(). Bindings wrapped in DoubleCheck hold one instance per component, so the Inventory,
 * the full-screen set and injected FullScreenInventoryBase objects all share the same O7Ads and
 * interstitial and rewarded objects. Nothing beyond the providers themselves is created until a
 * getter or inject is called.
 */
package com.ixtenix.felis.inventory.di;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.info.EnvironmentInfoInternal;
import com.ixtenix.felis.core.info.InstalledAppsProvider;
import com.ixtenix.felis.core.networking.ExternalNetworkingService;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.inventory.FullScreenInventoryBase;
import com.ixtenix.felis.inventory.FullScreenInventoryBase_MembersInjector;
import com.ixtenix.felis.inventory.FullScreenInventoryInternal;
import com.ixtenix.felis.inventory.IbaRejectionReasonMapper;
import com.ixtenix.felis.inventory.Inventory;
import com.ixtenix.felis.inventory.InventoryImpl;
import com.ixtenix.felis.inventory.InventoryImpl_Factory;
import com.ixtenix.felis.inventory.TalkingTomAndFriendsTvImpl;
import com.ixtenix.felis.inventory.TalkingTomAndFriendsTvImpl_Factory;
import com.ixtenix.felis.inventory.banner.AdjustableBanner;
import com.ixtenix.felis.inventory.banner.AdjustableBannerImpl;
import com.ixtenix.felis.inventory.banner.AdjustableBannerImpl_Factory;
import com.ixtenix.felis.inventory.banner.Banner;
import com.ixtenix.felis.inventory.banner.BannerImpl;
import com.ixtenix.felis.inventory.banner.BannerImpl_Factory;
import com.ixtenix.felis.inventory.banner.TtfTvBannerImpl;
import com.ixtenix.felis.inventory.banner.TtfTvBannerImpl_Factory;
import com.ixtenix.felis.inventory.interstitial.Interstitial;
import com.ixtenix.felis.inventory.interstitial.TtfTvInterstitial;
import com.ixtenix.felis.inventory.interstitial.TtfTvInterstitial_Factory;
import com.ixtenix.felis.inventory.mrec.MediumRectangle;
import com.ixtenix.felis.inventory.mrec.MediumRectangleImpl;
import com.ixtenix.felis.inventory.mrec.MediumRectangleImpl_Factory;
import com.ixtenix.felis.inventory.nat.NativeInventory;
import com.ixtenix.felis.inventory.nat.NativeInventoryImpl;
import com.ixtenix.felis.inventory.nat.NativeInventoryImpl_Factory;
import com.ixtenix.felis.inventory.navidad.AdProviderProxyFactoryLoadable;
import com.ixtenix.felis.inventory.navidad.InventoryNetworkingService;
import com.ixtenix.felis.inventory.navidad.InventoryNetworkingService_Factory;
import com.ixtenix.felis.inventory.rewarded.Rewarded;
import com.ixtenix.felis.legacy.DisplayObstructions;
import com.ixtenix.inventory.api.O7Ads;
import com.ixtenix.inventory.api.o7.AdProviderService;
import com.ixtenix.inventory.api.o7.AnalyticsService;
import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.LegislationService;
import com.ixtenix.inventory.api.o7.NetworkingService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Concrete InventoryComponent whose Provider fields are set once in initialize and never
 * reassigned; unscoped factory providers sit beside the DoubleCheck providers that wrap them, and
 * only the wrapped ones are handed to consumers.
 */
public final class DaggerInventoryComponent extends InventoryComponent {
  private Provider<Activity> activityProvider;

  /**
   * Unscoped factory that builds a new AdjustableBannerImpl on every get(); it is only reached
   * through the DoubleCheck wrapper stored in
   * provideAdjustableBanner$application_unityReleaseProvider, so callers still see a single
   * instance.
   */
  private Provider<AdjustableBannerImpl> adjustableBannerImplProvider;

  private Provider<BannerImpl> bannerImplProvider;

  /**
   * Scoped (DoubleCheck) view of inventoryNetworkingServiceProvider exposed as NetworkingService,
   * so the O7Ads binding receives one InventoryNetworkingService for the component's lifetime.
   */
  private Provider<NetworkingService> bindNetworkingServiceProvider;

  private Provider<Analytics> getAnalyticsProvider;

  private Provider<Compliance> getCompliance$application_unityReleaseProvider;

  private Provider<Config> getConfigProvider;

  private Provider<ConnectivityObserver> getConnectivityObserverProvider;

  private Provider<Context> getContextProvider;

  private Provider<CoroutineScope> getDefaultCoroutineScopeProvider;

  private Provider<DisplayObstructions> getDisplayObstructionsProvider;

  private Provider<EnvironmentInfoInternal> getEnvironmentInfoInternal$application_unityReleaseProvider;

  private Provider<EnvironmentInfo> getEnvironmentInfoProvider;

  private Provider<ExternalNetworkingService> getExternalNetworkingServiceProvider;

  private Provider<InstalledAppsProvider> getInstalledAppsProvider$application_unityReleaseProvider;

  private Provider<Loader> getLoaderProvider;

  private Provider<CoroutineScope> getMainCoroutineScopeProvider;

  private Provider<CoroutineDispatcher> getMainDispatcherProvider;

  private Provider<Session> getSession$application_unityReleaseProvider;

  private Provider<InventoryImpl> inventoryImplProvider;

  private Provider<InventoryNetworkingService> inventoryNetworkingServiceProvider;

  private Provider<Lifecycle> lifecycleProvider;

  private Provider<MediumRectangleImpl> mediumRectangleImplProvider;

  private Provider<NativeInventoryImpl> nativeInventoryImplProvider;

  private Provider<AdProviderService> provideAdProviderServiceProvider;

  private Provider<AdjustableBanner> provideAdjustableBanner$application_unityReleaseProvider;

  private Provider<AnalyticsService> provideAnalyticsServiceProvider;

  private Provider<AppContextService> provideAppContextServiceProvider;

  private Provider<Banner> provideDefaultBanner$application_unityReleaseProvider;

  private Provider<Interstitial> provideDefaultInterstitialProvider;

  /**
   * Scoped list built from the core Loader; the same list object feeds
   * provideAdProviderServiceProvider, so both see identical entries.
   */
  private Provider<List<AdProviderProxyFactoryLoadable>> provideExternalSdkFactoryListProvider;

  private Provider<Set<FullScreenInventoryInternal>> provideFullScreenInventoryInternalSetProvider;

  private Provider<Inventory> provideInventory$application_unityReleaseProvider;

  private Provider<LegislationService> provideLegislationServiceProvider;

  private Provider<MediumRectangle> provideMediumRectangle$application_unityReleaseProvider;

  private Provider<NativeInventory> provideNative$application_unityReleaseProvider;

  /**
   * Central scoped O7Ads binding; the banners, native, medium rectangle, TtfTv interstitial,
   * InventoryImpl, the full-screen set and member injection all read it, so they share one
   * instance.
   */
  private Provider<O7Ads> provideNavidAdProvider;

  private Provider<Rewarded> provideRewardedProvider;

  private Provider<Inventory.TalkingTomAndFriendsTv> provideTalkingTomAndFriendsTv$application_unityReleaseProvider;

  private Provider<Banner> provideTtfTvBanner$application_unityReleaseProvider;

  private Provider<Interstitial> provideTtfTvInterstitial$application_unityReleaseProvider;

  private Provider<IbaRejectionReasonMapper> providerIbaRejectionReasonMapperProvider;

  private Provider<TalkingTomAndFriendsTvImpl> talkingTomAndFriendsTvImplProvider;

  private Provider<TtfTvBannerImpl> ttfTvBannerImplProvider;

  private Provider<TtfTvInterstitial> ttfTvInterstitialProvider;

  private final DaggerInventoryComponent inventoryComponent = this;

  /**
   * Kept so injectFullScreenInventoryBase can call the core getters directly at injection time
   * instead of going through the adapter providers.
   */
  private final FelisCoreComponent felisCoreComponent;

  /**
   * Same Activity that activityProvider wraps; member injection uses this field directly, so
   * injected objects and provider-built objects get the identical Activity.
   */
  private final Activity activity;

  /**
   * Same Lifecycle that lifecycleProvider wraps, used directly for member injection.
   */
  private final Lifecycle lifecycle;

  /**
   * Private so the only path in is Factory.create, which has already rejected null arguments; the
   * fields are assigned before initialize, although initialize itself reads only its parameters.
   */
  private DaggerInventoryComponent(FelisCoreComponent felisCoreCompArg, Activity activityArg,
      Lifecycle lifecycleArg) {
    this.activity = activityArg;

    this.felisCoreComponent = felisCoreCompArg;

    this.lifecycle = lifecycleArg;
    initialize(felisCoreCompArg, activityArg, lifecycleArg);

  }

  /**
   * Each call returns a new stateless Factory; the component instances it creates do not share any
   * providers.
   */
  public static InventoryComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Wires every provider in dependency order: each create call reads fields assigned above it, so
   * moving a line below a consumer would pass a null Provider into that factory and fail only when
   * get() is later called. The raw (Provider) casts adapt an implementation provider to the
   * interface type it is bound as.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final FelisCoreComponent felisCoreCompArg, final Activity activityArg,
      final Lifecycle lifecycleArg) {
    // Adapter providers delegate to the core component on every get() and do not cache; caching
    // comes only from the DoubleCheck wrappers around the bindings that use them.
    this.getContextProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getContext(felisCoreCompArg);
    this.getExternalNetworkingServiceProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getExternalNetworkingService(felisCoreCompArg);
    this.inventoryNetworkingServiceProvider = InventoryNetworkingService_Factory.create(this.getExternalNetworkingServiceProvider);
    // DoubleCheck turns the unscoped InventoryNetworkingService factory into a per-component
    // single instance, created lazily on first get().
    this.bindNetworkingServiceProvider = DoubleCheck.provider((Provider) this.inventoryNetworkingServiceProvider);
    this.getCompliance$application_unityReleaseProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getCompliance$application_unityRelease(felisCoreCompArg);
    // Created with no dependencies, and scoped so the legislation service built next always
    // receives the same mapper.
    this.providerIbaRejectionReasonMapperProvider = DoubleCheck.provider(InventoryModule_ProviderIbaRejectionReasonMapperFactory.create());
    this.provideLegislationServiceProvider = DoubleCheck.provider(NavidadModule_ProvideLegislationServiceFactory.create(this.getCompliance$application_unityReleaseProvider, this.providerIbaRejectionReasonMapperProvider));
    this.getAnalyticsProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getAnalytics(felisCoreCompArg);
    this.provideAnalyticsServiceProvider = DoubleCheck.provider(NavidadModule_ProvideAnalyticsServiceFactory.create(this.getAnalyticsProvider));
    this.getConnectivityObserverProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getConnectivityObserver(felisCoreCompArg);
    this.getEnvironmentInfoProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getEnvironmentInfo(felisCoreCompArg);
    this.getInstalledAppsProvider$application_unityReleaseProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getInstalledAppsProvider$application_unityRelease(felisCoreCompArg);
    this.getConfigProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getConfig(felisCoreCompArg);
    // Reads seven inputs: connectivity, environment info, compliance, installed apps, context,
    // config and the billing binding, which is passed inline with no field and no DoubleCheck of
    // its own here.
    this.provideAppContextServiceProvider = DoubleCheck.provider(NavidadModule_ProvideAppContextServiceFactory.create(this.getConnectivityObserverProvider, this.getEnvironmentInfoProvider, this.getCompliance$application_unityReleaseProvider, this.getInstalledAppsProvider$application_unityReleaseProvider, this.getContextProvider, this.getConfigProvider, NavidadModule_Companion_ProvideBillingFactory.create()));
    this.getLoaderProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getLoader(felisCoreCompArg);
    this.provideExternalSdkFactoryListProvider = DoubleCheck.provider(NavidadModule_ProvideExternalSdkFactoryListFactory.create(this.getLoaderProvider));
    // Depends on the scoped external SDK list, so the ad provider service and anything holding the
    // list observe the same List instance.
    this.provideAdProviderServiceProvider = DoubleCheck.provider(NavidadModule_ProvideAdProviderServiceFactory.create(this.provideExternalSdkFactoryListProvider));
    // Must follow the networking, legislation, analytics, app context and ad provider service
    // providers, because all five are read here; the first get() on this provider builds that
    // whole chain once.
    this.provideNavidAdProvider = DoubleCheck.provider(NavidadModule_ProvideNavidAdFactory.create(this.getContextProvider, this.bindNetworkingServiceProvider, this.provideLegislationServiceProvider, this.provideAnalyticsServiceProvider, this.provideAppContextServiceProvider, this.provideAdProviderServiceProvider, this.getLoaderProvider));
    this.getMainCoroutineScopeProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getMainCoroutineScope(felisCoreCompArg);
    this.getMainDispatcherProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getMainDispatcher(felisCoreCompArg);
    // InstanceFactory returns the same Activity object on every get(), so the activity is supplied
    // as a constant, not built.
    this.activityProvider = InstanceFactory.create(activityArg);
    this.getDisplayObstructionsProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getDisplayObstructions(felisCoreCompArg);
    this.lifecycleProvider = InstanceFactory.create(lifecycleArg);
    // Banner implementation needs the main scope and dispatcher, the shared O7Ads, the Activity,
    // display obstructions, environment info and the Lifecycle; the scoped wrapper on the next
    // line is what InventoryImpl receives.
    this.bannerImplProvider = BannerImpl_Factory.create(this.getMainCoroutineScopeProvider, this.getMainDispatcherProvider, this.provideNavidAdProvider, this.activityProvider, this.getDisplayObstructionsProvider, this.getEnvironmentInfoProvider, this.lifecycleProvider);
    this.provideDefaultBanner$application_unityReleaseProvider = DoubleCheck.provider((Provider) bannerImplProvider);
    // Takes the same seven inputs as BannerImpl but gets its own scoped provider, so the default
    // banner and the adjustable banner are two distinct objects.
    this.adjustableBannerImplProvider = AdjustableBannerImpl_Factory.create(this.getMainCoroutineScopeProvider, this.getMainDispatcherProvider, this.provideNavidAdProvider, this.activityProvider, this.getDisplayObstructionsProvider, this.getEnvironmentInfoProvider, this.lifecycleProvider);
    this.provideAdjustableBanner$application_unityReleaseProvider = DoubleCheck.provider((Provider) adjustableBannerImplProvider);
    // Interstitial and rewarded are built from the Loader alone and scoped; the same instances go
    // both to InventoryImpl and to the full-screen set.
    this.provideDefaultInterstitialProvider = DoubleCheck.provider(InventoryModule_ProvideDefaultInterstitialFactory.create(this.getLoaderProvider));
    this.provideRewardedProvider = DoubleCheck.provider(InventoryModule_ProvideRewardedFactory.create(this.getLoaderProvider));
    // Native inventory takes only the main scope, main dispatcher, O7Ads and Activity, with no
    // Lifecycle or display obstructions.
    this.nativeInventoryImplProvider = NativeInventoryImpl_Factory.create(this.getMainCoroutineScopeProvider, this.getMainDispatcherProvider, this.provideNavidAdProvider, this.activityProvider);
    this.provideNative$application_unityReleaseProvider = DoubleCheck.provider((Provider) nativeInventoryImplProvider);
    this.ttfTvBannerImplProvider = TtfTvBannerImpl_Factory.create(this.getMainCoroutineScopeProvider, this.getMainDispatcherProvider, this.provideNavidAdProvider, this.activityProvider, this.getEnvironmentInfoProvider);
    this.provideTtfTvBanner$application_unityReleaseProvider = DoubleCheck.provider((Provider) ttfTvBannerImplProvider);
    // These three core adapters are read only by the TtfTv interstitial factory that follows,
    // which is why they are wired this late.
    this.getEnvironmentInfoInternal$application_unityReleaseProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getEnvironmentInfoInternal$application_unityRelease(felisCoreCompArg);
    this.getDefaultCoroutineScopeProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getDefaultCoroutineScope(felisCoreCompArg);
    this.getSession$application_unityReleaseProvider = new com_ixtenix_felis_core_di_FelisCoreComponent_getSession$application_unityRelease(felisCoreCompArg);
    // Takes ten dependencies, including both the default and main coroutine scopes and the
    // session; its scoped wrapper is shared by the bundle below and by the full-screen set.
    this.ttfTvInterstitialProvider = TtfTvInterstitial_Factory.create(this.activityProvider, this.getConfigProvider, this.getEnvironmentInfoInternal$application_unityReleaseProvider, this.getDefaultCoroutineScopeProvider, this.getMainCoroutineScopeProvider, this.getMainDispatcherProvider, this.lifecycleProvider, this.getSession$application_unityReleaseProvider, this.getConnectivityObserverProvider, this.provideNavidAdProvider);
    this.provideTtfTvInterstitial$application_unityReleaseProvider = DoubleCheck.provider((Provider) ttfTvInterstitialProvider);
    this.mediumRectangleImplProvider = MediumRectangleImpl_Factory.create(this.getMainCoroutineScopeProvider, this.getMainDispatcherProvider, this.provideNavidAdProvider, this.activityProvider);
    this.provideMediumRectangle$application_unityReleaseProvider = DoubleCheck.provider((Provider) mediumRectangleImplProvider);
    // Receives the scoped TtfTv banner, TtfTv interstitial and medium rectangle, so, for example,
    // the interstitial inside this bundle is the same object placed in the full-screen set.
    this.talkingTomAndFriendsTvImplProvider = TalkingTomAndFriendsTvImpl_Factory.create(this.provideTtfTvBanner$application_unityReleaseProvider, this.provideTtfTvInterstitial$application_unityReleaseProvider, this.provideMediumRectangle$application_unityReleaseProvider);
    this.provideTalkingTomAndFriendsTv$application_unityReleaseProvider = DoubleCheck.provider((Provider) talkingTomAndFriendsTvImplProvider);
    // InventoryImpl takes eleven dependencies; every ad-format input is a scoped provider, so a
    // single InventoryImpl owns the same banner, interstitial, rewarded and native objects that
    // other bindings hand out.
    this.inventoryImplProvider = InventoryImpl_Factory.create(this.provideDefaultBanner$application_unityReleaseProvider, this.provideAdjustableBanner$application_unityReleaseProvider, this.provideDefaultInterstitialProvider, this.provideRewardedProvider, this.provideNative$application_unityReleaseProvider, this.provideTalkingTomAndFriendsTv$application_unityReleaseProvider, this.provideNavidAdProvider, this.provideAdProviderServiceProvider, this.activityProvider, this.lifecycleProvider, this.getConfigProvider);
    this.provideInventory$application_unityReleaseProvider = DoubleCheck.provider((Provider) inventoryImplProvider);
    // Placed last because it reads the default interstitial, TtfTv interstitial, rewarded and
    // O7Ads providers; the resulting Set is created once and later calls return that same Set.
    this.provideFullScreenInventoryInternalSetProvider = DoubleCheck.provider(InventoryModule_ProvideFullScreenInventoryInternalSetFactory.create(this.provideDefaultInterstitialProvider, this.provideTtfTvInterstitial$application_unityReleaseProvider, this.provideRewardedProvider, this.provideNavidAdProvider));
  }

  /**
   * Fills the fields of a FullScreenInventoryBase the caller already constructed: Activity and
   * Lifecycle come from fields, O7Ads from the scoped provider, and the rest from the core
   * component at the moment of the call. checkNotNullFromComponent throws NullPointerException if
   * a core getter returns null, leaving the earlier injections in place and the later ones not
   * done.
   */
  private FullScreenInventoryBase injectFullScreenInventoryBase(
      FullScreenInventoryBase instance) {
    FullScreenInventoryBase_MembersInjector.injectActivity(instance, activity);
    FullScreenInventoryBase_MembersInjector.injectConfig(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getConfig()));
    FullScreenInventoryBase_MembersInjector.injectEnvironmentInfo(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getEnvironmentInfoInternal$application_unityRelease()));
    FullScreenInventoryBase_MembersInjector.injectDefaultScope(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getDefaultCoroutineScope()));
    FullScreenInventoryBase_MembersInjector.injectMainScope(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getMainCoroutineScope()));
    FullScreenInventoryBase_MembersInjector.injectMainDispatcher(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getMainDispatcher()));
    FullScreenInventoryBase_MembersInjector.injectLifecycle(instance, lifecycle);
    FullScreenInventoryBase_MembersInjector.injectSession(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getSession$application_unityRelease()));
    FullScreenInventoryBase_MembersInjector.injectConnectivityObserver(instance, Preconditions.checkNotNullFromComponent(felisCoreComponent.getConnectivityObserver()));
    // Goes through the scoped provider rather than creating an O7Ads, so injected objects share
    // the instance used by InventoryImpl and the full-screen set.
    FullScreenInventoryBase_MembersInjector.injectO7Ads(instance, provideNavidAdProvider.get());
    return instance;
  }

  /**
   * The first call builds the set and its members; later calls return that same Set instance.
   */
  @Override
  public Set<FullScreenInventoryInternal> getFullScreenInventoryInternalSet$application_unityRelease(
      ) {
    return provideFullScreenInventoryInternalSetProvider.get();
  }

  /**
   * The first call builds InventoryImpl together with every ad format it depends on; later calls
   * return the cached instance.
   */
  @Override
  public Inventory getInventory() {
    return provideInventory$application_unityReleaseProvider.get();
  }

  /**
   * Returns the shared O7Ads, building its dependency chain only if no earlier call or consumer
   * already did.
   */
  @Override
  public O7Ads getNavidad() {
    return provideNavidAdProvider.get();
  }

  /**
   * Member injection only; it returns nothing, so the caller keeps using the object it passed in.
   */
  @Override
  public void inject(FullScreenInventoryBase inventory) {
    injectFullScreenInventoryBase(inventory);
  }

  /**
   * Entry point that checks inputs before the component exists, so a failing argument leaves no
   * partly built component behind.
   */
  public static final class Factory implements InventoryComponent.Factory {
    private Factory() {
    }

    @Override
    public InventoryComponent create(FelisCoreComponent felisCoreComp, Activity activity,
        Lifecycle lifecycle) {
      // Preconditions.checkNotNull throws NullPointerException on null, checked in argument order:
      // core component first, then activity, then lifecycle.
      Preconditions.checkNotNull(felisCoreComp);
      Preconditions.checkNotNull(activity);
      Preconditions.checkNotNull(lifecycle);
      return new DaggerInventoryComponent(felisCoreComp, activity, lifecycle);
    }
  }

  /**
   * Analytics from the core on each get(); consumed only by the scoped analytics service, so the
   * core getter runs once per component through that path.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getAnalytics implements Provider<Analytics> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getAnalytics(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getAnalytics());
    }
  }

  /**
   * Compliance adapter read by both the legislation service and the app context service; each of
   * those builds once, so this get() runs once for each of them.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getCompliance$application_unityRelease implements Provider<Compliance> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getCompliance$application_unityRelease(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public Compliance get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getCompliance$application_unityRelease());
    }
  }

  /**
   * Config adapter used by the app context service, the TtfTv interstitial and InventoryImpl;
   * being unscoped, each of those construction paths calls the core getter separately.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getConfig implements Provider<Config> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getConfig(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public Config get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getConfig());
    }
  }

  /**
   * Connectivity observer adapter feeding the app context service and the TtfTv interstitial.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getConnectivityObserver implements Provider<ConnectivityObserver> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getConnectivityObserver(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public ConnectivityObserver get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getConnectivityObserver());
    }
  }

  /**
   * Context adapter read by the app context service and the O7Ads binding.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getContext implements Provider<Context> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getContext(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getContext());
    }
  }

  /**
   * Default scope adapter whose only consumer here is the TtfTv interstitial; other consumers use
   * the main scope.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getDefaultCoroutineScope implements Provider<CoroutineScope> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getDefaultCoroutineScope(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public CoroutineScope get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getDefaultCoroutineScope());
    }
  }

  /**
   * Display obstructions adapter used by the default banner and the adjustable banner only.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getDisplayObstructions implements Provider<DisplayObstructions> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getDisplayObstructions(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public DisplayObstructions get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getDisplayObstructions());
    }
  }

  /**
   * Internal environment info adapter used only by the TtfTv interstitial; member injection calls
   * the same core getter directly.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getEnvironmentInfoInternal$application_unityRelease implements Provider<EnvironmentInfoInternal> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getEnvironmentInfoInternal$application_unityRelease(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public EnvironmentInfoInternal get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getEnvironmentInfoInternal$application_unityRelease());
    }
  }

  /**
   * Public environment info adapter used by the app context service, both banner implementations
   * and the TtfTv banner.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getEnvironmentInfo implements Provider<EnvironmentInfo> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getEnvironmentInfo(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public EnvironmentInfo get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getEnvironmentInfo());
    }
  }

  /**
   * External networking service adapter, the sole input of InventoryNetworkingService.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getExternalNetworkingService implements Provider<ExternalNetworkingService> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getExternalNetworkingService(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public ExternalNetworkingService get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getExternalNetworkingService());
    }
  }

  /**
   * Installed apps adapter whose only consumer is the app context service.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getInstalledAppsProvider$application_unityRelease implements Provider<InstalledAppsProvider> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getInstalledAppsProvider$application_unityRelease(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public InstalledAppsProvider get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getInstalledAppsProvider$application_unityRelease());
    }
  }

  /**
   * Loader adapter used by the external SDK list, the O7Ads binding, the default interstitial and
   * rewarded.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getLoader implements Provider<Loader> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getLoader(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public Loader get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getLoader());
    }
  }

  /**
   * Main scope adapter used by every view-style format (banners, native, medium rectangle) and the
   * TtfTv interstitial.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getMainCoroutineScope implements Provider<CoroutineScope> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getMainCoroutineScope(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public CoroutineScope get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getMainCoroutineScope());
    }
  }

  /**
   * Main dispatcher adapter, always paired with the main scope adapter in the same consumers.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getMainDispatcher implements Provider<CoroutineDispatcher> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getMainDispatcher(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public CoroutineDispatcher get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getMainDispatcher());
    }
  }

  /**
   * Session adapter used only by the TtfTv interstitial; member injection reads the session from
   * the core directly.
   */
  public static final class com_ixtenix_felis_core_di_FelisCoreComponent_getSession$application_unityRelease implements Provider<Session> {
    private final FelisCoreComponent felisCoreComponent;

    public com_ixtenix_felis_core_di_FelisCoreComponent_getSession$application_unityRelease(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public Session get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getSession$application_unityRelease());
    }
  }
}
