/*
 * Builds and holds the core library's dependency graph using Dagger's runtime helpers. The
 * constructor stores the caller's context, application and legacy dependencies, and initialize
 * then wires a provider for each binding. The overridden getters hand out objects by calling those
 * providers. No object is created during wiring: each one is built on the first get of its
 * provider, and a provider wrapped in DoubleCheck keeps that single instance for the life of the
 * component. Four bindings take part in dependency loops, so they start as DelegateFactory
 * placeholders that initialize later points at their real providers. Several getters build a fresh
 * object on every call rather than returning a cached one.
 */
package com.ixtenix.felis.core.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.compliance.api.service.analytics.AnalyticsService;
import com.ixtenix.compliance.api.service.networking.NetworkingService;
import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.base.loader.LoaderImpl;
import com.ixtenix.felis.base.loader.LoaderImpl_Factory;
import com.ixtenix.felis.core.NetworkUtils;
import com.ixtenix.felis.core.NetworkUtilsImpl;
import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.analytics.AnalyticsImpl;
import com.ixtenix.felis.core.analytics.AnalyticsFactory;
import com.ixtenix.felis.core.analytics.PayloadBuilderFactory;
import com.ixtenix.felis.core.analytics.TrackerListAnalytics;
import com.ixtenix.felis.core.analytics.LegacyEventMapper;
import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker;
import com.ixtenix.felis.core.analytics.tracker.o7.EventSubmitterFactory;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsApi;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventStore;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsSender;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsFactory;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsTracker;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsTrackerFactory;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventStoreImpl;
import com.ixtenix.felis.core.applicationstate.ApplicationState;
import com.ixtenix.felis.core.applicationstate.ApplicationStateFactory;
import com.ixtenix.felis.core.applicationstate.ApplicationStateImpl;
import com.ixtenix.felis.core.compliance.AnalyticsCompliance;
import com.ixtenix.felis.core.compliance.AnalyticsComplianceFactory;
import com.ixtenix.felis.core.compliance.ComplianceNetworkingService;
import com.ixtenix.felis.core.compliance.ComplianceUpdater;
import com.ixtenix.felis.core.compliance.ExternalNetworkingComplianceFactory;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.config.ConfigRequestBuilderFactory;
import com.ixtenix.felis.core.config.InstalledAppsConfigFactory;
import com.ixtenix.felis.core.config.InstalledAppsLoader;
import com.ixtenix.felis.core.config.JsonConfigLoaderFactory;
import com.ixtenix.felis.core.config.RemoteConfigApi;
import com.ixtenix.felis.core.config.RemoteConfigCache;
import com.ixtenix.felis.core.config.RemoteConfigImpl;
import com.ixtenix.felis.core.config.RemoteConfigRepository;
import com.ixtenix.felis.core.config.RemoteConfigRepositoryFactory;
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl;
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImplFactory;
import com.ixtenix.felis.core.config.RemoteConfigDownloader;
import com.ixtenix.felis.core.config.ConfigSyncFactory;
import com.ixtenix.felis.core.config.PostBodyFactory;
import com.ixtenix.felis.core.config.ConfigPersistenceFactory;
import com.ixtenix.felis.core.config.RequestParamsBuilder;
import com.ixtenix.felis.core.config.SharedPreferencesMetaStorage;
import com.ixtenix.felis.core.config.StorageConfigFactory;
import com.ixtenix.felis.core.config.mapping.MappingFactory;
import com.ixtenix.felis.core.config.testing.ConnectivityTestTrigger;
import com.ixtenix.felis.core.database.FelisDatabase;
import com.ixtenix.felis.core.di.LegacyEventsMigration.LegacyEventDatabase;
import com.ixtenix.felis.core.di.LegacyEventsMigration.LegacyEventMigrationCallback;
import com.ixtenix.felis.core.di.LegacyEventsMigration.ResponseParserFactory;
import com.ixtenix.felis.core.di.module.AnalyticsProvidesFactory;
import com.ixtenix.felis.core.di.module.AnalyticsTrackersFactory;
import com.ixtenix.felis.core.di.module.DatabaseFactory;
import com.ixtenix.felis.core.di.module.EnvironmentDirFactory;
import com.ixtenix.felis.core.di.module.PreferencesFactory;
import com.ixtenix.felis.core.di.module.ComplianceStaticFactory;
import com.ixtenix.felis.core.di.module.ComplianceProviderStaticFactory;
import com.ixtenix.felis.core.di.module.RetrofitConfigStaticFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_DefaultDispatcherFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_DefaultScopeFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_MainDispatcherFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_MainImmediateDispatcherFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_MainImmediateScopeFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_MainScopeFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_NetworkDispatcherFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_NetworkScopeFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_SingleDispatcherFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_SingleScopeFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_StorageDispatcherFactory;
import com.ixtenix.felis.core.di.module.DispatcherModule_StorageScopeFactory;
import com.ixtenix.felis.core.di.module.EnvironmentModule_ProvideEnvironmentInfoFactory;
import com.ixtenix.felis.core.di.module.EnvironmentModule_UidProvidersFactory;
import com.ixtenix.felis.core.di.module.HeartbeatServiceFactory;
import com.ixtenix.felis.core.di.module.LegacyModule;
import com.ixtenix.felis.core.di.module.AccountManagerFactory;
import com.ixtenix.felis.core.di.module.CountryManagerFactory;
import com.ixtenix.felis.core.di.module.DisplayObstructionsFactory;
import com.ixtenix.felis.core.di.module.PaidUserAcquisitionTrackerFactory;
import com.ixtenix.felis.core.di.module.PushNotificationsFactory;
import com.ixtenix.felis.core.di.module.ConnectivityObserverFactory;
import com.ixtenix.felis.core.di.module.HttpInterceptorsFactory;
import com.ixtenix.felis.core.di.module.MoshiFactory;
import com.ixtenix.felis.core.di.module.OkHttpClientFactory;
import com.ixtenix.felis.core.di.module.NetworkServiceFactory;
import com.ixtenix.felis.core.di.module.RetrofitFactory;
import com.ixtenix.felis.core.di.module.ServiceDiscoveryFactory;
import com.ixtenix.felis.core.di.module.StorageCacheFactory;
import com.ixtenix.felis.core.di.module.O7AnalyticsEventsDaoFactory;
import com.ixtenix.felis.core.di.module.O7AnalyticsApiDefaultFactory;
import com.ixtenix.felis.core.di.module.ContextStorageAltFactory;
import com.ixtenix.felis.core.heartbeat.HeartbeatApi;
import com.ixtenix.felis.core.heartbeat.HeartbeatManager;
import com.ixtenix.felis.core.info.AndroidDeviceInfo;
import com.ixtenix.felis.core.info.ApplicationInfoFactory;
import com.ixtenix.felis.core.info.ClockFactory;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.info.EnvironmentInfoFactory;
import com.ixtenix.felis.core.info.EnvironmentInfoImpl;
import com.ixtenix.felis.core.info.EnvironmentInfoInternal;
import com.ixtenix.felis.core.info.InstalledAppsProvider;
import com.ixtenix.felis.core.info.SystemInfoFactory;
import com.ixtenix.felis.core.info.uid.DefaultUidProvider;
import com.ixtenix.felis.core.info.uid.UidManagerFactory;
import com.ixtenix.felis.core.info.uid.provider.ContextUidProviderFactory;
import com.ixtenix.felis.core.info.uid.provider.FileUidProvider;
import com.ixtenix.felis.core.info.uid.provider.PreferencesUidProvider;
import com.ixtenix.felis.core.info.uid.provider.PreferencesUidProviderFactory;
import com.ixtenix.felis.core.info.uid.provider.UidRequestActivity;
import com.ixtenix.felis.core.info.uid.provider.UidRequestActivityMembersInjector;
import com.ixtenix.felis.core.info.uid.provider.UidProvider;
import com.ixtenix.felis.core.info.uid.provider.UidRequestManager;
import com.ixtenix.felis.core.info.uid.provider.UidRequestFactory;
import com.ixtenix.felis.core.info.AndroidInstalledAppsProvider;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.DefaultQueryParamsProvider;
import com.ixtenix.felis.core.networking.ExternalNetworkingService;
import com.ixtenix.felis.core.networking.ExternalNetworkingServiceFactory;
import com.ixtenix.felis.core.networking.NetworkingClientFactory;
import com.ixtenix.felis.core.networking.RetrofitPathApi;
import com.ixtenix.felis.core.networking.cache.CacheManagerFactory;
import com.ixtenix.felis.core.networking.cache.FileStoreFactory;
import com.ixtenix.felis.core.networking.cache.ObjectCache;
import com.ixtenix.felis.core.networking.cache.StorageCache;
import com.ixtenix.felis.core.networking.cache.StorageCacheMetadata;
import com.ixtenix.felis.core.networking.client.ApiClientFactory;
import com.ixtenix.felis.core.networking.client.CachingHttpClient;
import com.ixtenix.felis.core.networking.client.FelisHttpClient;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.networking.interceptor.FelisHttpInterceptor;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscovery;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryImpl;
import com.ixtenix.felis.core.networking.signature.AndroidSignatureProvider;
import com.ixtenix.felis.core.networking.signature.SignatureProvider;
import com.ixtenix.felis.core.networking.signature.SignatureProviderFactory;
import com.ixtenix.felis.core.networking.util.JsonParser;
import com.ixtenix.felis.core.networking.util.JsonSerializerFactory;
import com.ixtenix.felis.core.networking.util.MoshiJsonParser;
import com.ixtenix.felis.core.session.AppLifecycleTracker;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.core.session.SessionImpl;
import com.ixtenix.felis.core.session.SessionStateFactory;
import com.ixtenix.felis.core.session.SessionStoreFactory;
import com.ixtenix.felis.core.session.SessionTrackerFactory;
import com.ixtenix.felis.core.session.TimeSummaryFactory;
import com.ixtenix.felis.core.session.TimeSummaryImpl;
import com.ixtenix.felis.core.util.SharedPrefsMigration;
import com.ixtenix.felis.legacy.AccountManager;
import com.ixtenix.felis.legacy.CountryManager;
import com.ixtenix.felis.legacy.DisplayObstructions;
import com.ixtenix.felis.legacy.LegacyDependencies;
import com.ixtenix.felis.legacy.PaidUserAcquisitionTracker;
import com.ixtenix.felis.legacy.PushNotifications;
import com.squareup.moshi.Moshi;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.io.File;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The raw Provider casts in initialize pass a provider of a concrete implementation where a
 * provider of its interface type is expected. These suppressions silence the unchecked and
 * raw-type warnings those casts raise, along with Kotlin internal-access warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerFelisCoreComponent extends FelisCoreComponent {
  // Module instance passed to the account manager, push notification, country manager, paid
  // acquisition and display obstruction factories. Factory.create supplies a new one for every
  // component.
  private final LegacyModule accountManagerModule;

  // Kept so that getCountryManager and getDisplayObstructions can call the static provide methods
  // directly, without a provider. Nothing caches what those two getters return.
  private final LegacyDependencies legacyDependencies;

  // Held alongside its provider so that getContext, createInstalledAppsProvider and getUidProvider
  // can use it without a provider lookup.
  private final Context context;

  // Returned unchanged by getApplication. Inside the graph, the application is reached only
  // through provideApplicationProvider, which feeds ApplicationStateFactory.
  private final Application application;

  private final DaggerFelisCoreComponent felisCoreComponent = this;

  // One storage dispatcher per component. It is shared by the uid provider array, the file uid
  // provider, environment info, the cache metadata store and the storage scope.
  private Provider<CoroutineDispatcher> provideStorageDispatcherProvider;

  private Provider<CoroutineDispatcher> provideMainDispatcherProvider;

  // Feeds the OkHttp client, the caching HTTP client and the network scope that only the
  // connectivity test trigger uses.
  private Provider<CoroutineDispatcher> provideNetworkDispatcherProvider;

  // One default dispatcher per component. The uid scope and getDefaultCoroutineScope are both
  // built on it, and most config, uid and networking factories take it directly.
  private Provider<CoroutineDispatcher> provideDefaultDispatcherProvider;

  // Its only consumer in the graph is the main-immediate scope handed to the remote config
  // implementation. It is also returned by getMainImmediateCoroutineScope.
  private Provider<CoroutineDispatcher> provideMainImmediateDispatcherProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Application> provideApplicationProvider;

  // Unscoped factory for the concrete state. Every other binding reads the DoubleCheck wrapper
  // built from it, so the component shares one ApplicationStateImpl.
  private Provider<ApplicationStateImpl> applicationStateProvider;

  private Provider<ApplicationState> provideApplicationStateProvider;

  // Not wrapped in DoubleCheck, so nothing here caches it. The raw casts where it is passed widen
  // it to the installed-apps interface the uid array and installed apps loader expect.
  private Provider<AndroidInstalledAppsProvider> installedAppsProvider;

  // One UidRequestManager per component. It goes both into the uid provider array and into
  // injectUidRequestActivity, so the activity and the providers work with the same manager.
  private Provider<UidRequestManager> provideUidManagerProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<MoshiJsonParser> provideJsonSerializerProvider;

  // The single JsonParser of the component. The analytics payload mapper, config meta storage, the
  // repository, the session store, the legacy event migration and the caching HTTP client all
  // receive this one.
  private Provider<JsonParser> bindJsonParserProvider;

  private Provider<LegacyEventMapper> payloadBuilderProvider;

  private Provider<CoroutineDispatcher> provideSingleDispatcherProvider;

  // Scope built on the single dispatcher and not cached. The analytics implementation and the O7
  // tracker take it.
  private Provider<CoroutineScope> provideSingleScopeProvider;

  private Provider<AnalyticsImpl> analytics2Provider;

  // The one analytics instance of the component, returned as is by getAnalyticsInternal.
  // provideAnalyticsProvider and getAnalytics pass it through AnalyticsProvidesFactory to present
  // it as Analytics.
  private Provider<TrackerListAnalytics> bindTrackerListAnalytics2Provider;

  private Provider<Analytics> provideAnalyticsProvider;

  private Provider<UidProvider[]> provideUidProviderArrayProvider;

  // Starts as a DelegateFactory placeholder because two bindings depend on each other. The
  // SharedPreferences binding needs environment info, and environment info needs
  // SharedPreferences. Calling get before initialize sets the delegate throws
  // IllegalStateException.
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<PreferencesUidProvider> provideVersionCodePreferencesUidProvider;

  private Provider<FileUidProvider> provideFileUidProvider;

  // Built on the default dispatcher and not cached. The uid manager, environment info, the remote
  // config repository, the session store and the heartbeat manager all take it.
  private Provider<CoroutineScope> provideUidScopeProvider;

  private Provider<DefaultUidProvider> provideUidInfoProvider;

  // The single uid info provider bound to its interface. Environment info, the remote config
  // repository and getUidInfo all read this one.
  private Provider<com.ixtenix.felis.core.info.uid.UidProvider> bindUidInfoProvider;

  private Provider<AndroidDeviceInfo> androidSystemInfoProvider;

  private Provider<EnvironmentInfoImpl> environmentInfoImplProvider;

  private Provider<EnvironmentInfoInternal> bindEnvironmentInfoInternalProvider;

  private Provider<EnvironmentInfo> provideEnvironmentInfoProvider;

  // Migration set passed only to the SharedPreferences factory.
  private Provider<Set<SharedPrefsMigration>> setOfSharedPrefsMigrationProvider;

  private Provider<ServiceDiscoveryImpl> serviceDiscoveryImplProvider;

  private Provider<ServiceDiscoveryInternal> bindServiceDiscoveryInternalProvider;

  private Provider<ServiceDiscovery> provideServiceDiscoveryProvider;

  // Placeholder needed because the repository depends on Config through a chain of bindings. Its
  // downloader builds post bodies from Config, and Config's implementation wraps this repository.
  private Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private Provider<CoroutineScope> provideMainImmediateScopeProvider;

  private Provider<RemoteConfigImpl> configImplProvider;

  // The single Config instance. It is read by the query params, post body factory, O7 sender and
  // O7 tracker, and by the compliance updater, test trigger and heartbeat getters.
  private Provider<Config> bindRemoteConfigProvider;

  private Provider<AnalyticsCompliance> analyticsComplianceProvider;

  private Provider<AnalyticsService> bindAnalyticsComplianceServiceProvider;

  // Placeholder needed because Retrofit wraps the OkHttp client, whose query params need
  // compliance. Compliance's networking service in turn calls through a path API built from this
  // provider.
  private Provider<Retrofit> retrofitProvider;

  private Provider<RetrofitPathApi> provideRetrofitPathApiProvider;

  // Placeholder needed because the query params need compliance, and compliance's networking
  // service needs these query params.
  private Provider<CommonQueryParamsProvider> commonQueryParamsProvider;

  private Provider<ExternalNetworkingService> externalNetworkingServiceProvider;

  private Provider<ComplianceNetworkingService> complianceNetworkingServiceProvider;

  private Provider<NetworkingService> bindComplianceNetworkingServiceProvider;

  // Holds the single Compliance object built by ComplianceStaticFactory, which getCompliance
  // returns.
  private Provider<Compliance> provideAnalyticsComplianceProvider;

  // Wraps the caller's legacy dependencies for the provider-based legacy factories.
  private Provider<LegacyDependencies> valueProvider;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<AndroidSignatureProvider> androidSignatureProvider;

  private Provider<SignatureProvider> signatureProvider;

  private Provider<CoroutineScope> provideMainScopeProvider;

  private Provider<ConnectivityObserver> connectivityObserverProvider;

  // The concrete query params provider. It is read only through the DoubleCheck set as
  // commonQueryParamsProvider's delegate, so every consumer shares one instance.
  private Provider<DefaultQueryParamsProvider> provideCommonQueryParamsProvider;

  private Provider<LoaderImpl> loaderImplProvider;

  private Provider<Loader> bindLoaderProvider;

  private Provider<List<FelisHttpInterceptor>> provideHttpInterceptorsProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // RemoteConfigApi created from Retrofit. The config downloader is its only consumer.
  private Provider<RemoteConfigApi> provideGameStatsApiProvider;

  private Provider<RequestParamsBuilder> requestParamsBuilderProvider;

  private Provider<PushNotifications> pushNotificationsProvider;

  private Provider<CountryManager> countryManagerProvider;

  private Provider<InstalledAppsLoader> installedAppsLoaderProvider;

  private Provider<PaidUserAcquisitionTracker> provideIntegrationProvider;

  private Provider<PostBodyFactory> postBodyFactoryProvider;

  private Provider<RemoteConfigDownloader> configDownloaderProvider;

  private Provider<SharedPreferencesMetaStorage> metaStorageProvider;

  // One environment directory per component, derived from environment info. It feeds both the
  // cache metadata store and the storage cache.
  private Provider<File> provideEnvironmentDirProvider;

  private Provider<StorageCacheMetadata> storageCacheMetadataProvider;

  private Provider<CoroutineScope> provideStorageScopeProvider;

  private Provider<RemoteConfigCache> configCacheProvider;

  // The single storage cache. It is shared by the remote config cache and the caching HTTP client.
  private Provider<StorageCache> provideStorageCacheProvider;

  private Provider<RemoteConfigRepositoryImpl> remoteConfigRepositoryImplProvider;

  private Provider<ObjectCache> getCacheManagerProvider;

  private Provider<CachingHttpClient> apiClientProvider;

  private Provider<FelisHttpClient> bindFelisHttpClientProvider;

  private Provider<AppLifecycleTracker> getSessionTrackerProvider;

  private Provider<TimeSummaryImpl> timeSummaryProvider;

  private Provider<SessionImpl> sessionImplProvider;

  private Provider<Session> provideSessionProvider;

  private Provider<NetworkUtilsImpl> networkUtilsImplProvider;

  private Provider<NetworkUtils> provideNetworkUtilsProvider;

  // Legacy event database, read only while building the migration callback.
  private Provider<LegacyEventDatabase> provideDatabase$application_unityReleaseProvider;

  private Provider<LegacyEventMigrationCallback> responseParserProvider;

  // The single FelisDatabase. Its legacy event migration callback is wired in when it is first
  // requested.
  private Provider<FelisDatabase> provideDatabaseProvider;

  private Provider<O7AnalyticsEventsDao> eventsDaoProvider;

  private Provider<O7AnalyticsApi> analyticsSendApiProvider;

  private Provider<O7AnalyticsEventsSender> o7AnalyticsProvider;

  private Provider<O7AnalyticsEventStoreImpl> eventSubmitterProvider;

  // The single O7 event store, combining the events DAO with the O7 sender.
  private Provider<O7AnalyticsEventStore> bindO7EventSubmitterProvider;

  private Provider<O7AnalyticsTracker> o7AnalyticsTrackerProvider;

  private Provider<AnalyticsTracker> bindO7AnalyticsTrackerProvider;

  // Unscoped heartbeat API from Retrofit. It is used only through a Lazy in getHeartbeat.
  private Provider<HeartbeatApi> getHeartbeatManagerProvider2;

  // Scope on the network dispatcher, used only lazily by the connectivity test trigger.
  private Provider<CoroutineScope> testingScopeProvider;

  // Stores the inputs first because several getters read these fields directly. initialize then
  // only wires providers, so nothing in the graph is constructed here.
  private DaggerFelisCoreComponent(LegacyModule accountManagerModuleParam,
      Context appContextParam, Application appInstanceParam, LegacyDependencies legacyDependenciesParam) {
    this.accountManagerModule = accountManagerModuleParam;
    this.legacyDependencies = legacyDependenciesParam;
    this.context = appContextParam;
    this.application = appInstanceParam;
    initialize(accountManagerModuleParam, appContextParam, appInstanceParam, legacyDependenciesParam);

  }

  // Order matters here. Each factory captures the provider objects passed to it at the moment it
  // is created, so every field must be assigned before a later line passes it on; a field still
  // null would be captured as null. The four DelegateFactory placeholders are the exception: they
  // are passed on early, and their setDelegate calls all run before this method returns.
  @SuppressWarnings("unchecked")
  private void initialize(final LegacyModule accountManagerModuleParam,
      final Context appContextParam, final Application appInstanceParam,
      final LegacyDependencies legacyDependenciesParam) {
    // Each dispatcher is wrapped in DoubleCheck, so it resolves to one dispatcher per component
    // however many consumers call get.
    this.provideStorageDispatcherProvider = DoubleCheck.provider(DispatcherModule_StorageDispatcherFactory.create());
    this.provideMainDispatcherProvider = DoubleCheck.provider(DispatcherModule_MainDispatcherFactory.create());
    this.provideNetworkDispatcherProvider = DoubleCheck.provider(DispatcherModule_NetworkDispatcherFactory.create());
    this.provideDefaultDispatcherProvider = DoubleCheck.provider(DispatcherModule_DefaultDispatcherFactory.create());
    this.provideMainImmediateDispatcherProvider = DoubleCheck.provider(DispatcherModule_MainImmediateDispatcherFactory.create());
    // InstanceFactory wraps the caller's objects, so every get returns those exact instances.
    this.provideContextProvider = InstanceFactory.create(appContextParam);
    this.provideApplicationProvider = InstanceFactory.create(appInstanceParam);
    this.applicationStateProvider = ApplicationStateFactory.create(provideApplicationProvider);
    // The raw cast lets the ApplicationStateImpl provider stand in for an ApplicationState
    // provider. The DoubleCheck makes the state a single shared object.
    this.provideApplicationStateProvider = DoubleCheck.provider((Provider) applicationStateProvider);
    this.installedAppsProvider = ApplicationInfoFactory.create(provideContextProvider, provideApplicationStateProvider, provideDefaultDispatcherProvider);
    this.provideUidManagerProvider = DoubleCheck.provider(UidRequestFactory.create());
    this.provideMoshiProvider = DoubleCheck.provider(MoshiFactory.create());
    this.provideJsonSerializerProvider = JsonSerializerFactory.create(provideMoshiProvider);
    this.bindJsonParserProvider = DoubleCheck.provider((Provider) provideJsonSerializerProvider);
    this.payloadBuilderProvider = PayloadBuilderFactory.create(bindJsonParserProvider);
    this.provideSingleDispatcherProvider = DoubleCheck.provider(DispatcherModule_SingleDispatcherFactory.create());
    this.provideSingleScopeProvider = DispatcherModule_SingleScopeFactory.create(provideSingleDispatcherProvider);
    this.analytics2Provider = AnalyticsFactory.create(payloadBuilderProvider, provideSingleScopeProvider);
    this.bindTrackerListAnalytics2Provider = DoubleCheck.provider((Provider) analytics2Provider);
    this.provideAnalyticsProvider = AnalyticsProvidesFactory.create(bindTrackerListAnalytics2Provider);
    // The uid provider array is not cached here. Its inputs include the shared app state,
    // UidRequestManager, analytics and dispatchers, so each array built sees the same instances.
    this.provideUidProviderArrayProvider = EnvironmentModule_UidProvidersFactory.create(provideApplicationStateProvider, provideContextProvider, (Provider) installedAppsProvider, provideUidManagerProvider, provideAnalyticsProvider, provideDefaultDispatcherProvider, provideMainDispatcherProvider, provideStorageDispatcherProvider);
    // Created before its consumers below, which capture the placeholder itself. The real binding
    // can only be attached once environment info has been wired.
    this.sharedPreferencesProvider = new DelegateFactory<>();
    this.provideVersionCodePreferencesUidProvider = PreferencesUidProviderFactory.create(sharedPreferencesProvider);
    this.provideFileUidProvider = ContextUidProviderFactory.create(provideContextProvider, provideAnalyticsProvider, provideStorageDispatcherProvider);
    this.provideUidScopeProvider = DispatcherModule_DefaultScopeFactory.create(provideDefaultDispatcherProvider);
    // Combines the provider array, the preferences-based provider, the file-based provider,
    // analytics, the uid scope and the main dispatcher. Through the preferences provider it
    // already reaches the SharedPreferences placeholder.
    this.provideUidInfoProvider = UidManagerFactory.create(provideUidProviderArrayProvider, provideVersionCodePreferencesUidProvider, provideFileUidProvider, provideAnalyticsProvider, provideUidScopeProvider, provideMainDispatcherProvider);
    this.bindUidInfoProvider = DoubleCheck.provider((Provider) provideUidInfoProvider);
    this.androidSystemInfoProvider = SystemInfoFactory.create(provideContextProvider);
    // Environment info takes the SharedPreferences placeholder, which is one side of the
    // preferences loop.
    this.environmentInfoImplProvider = EnvironmentInfoFactory.create(provideApplicationStateProvider, provideContextProvider, bindUidInfoProvider, sharedPreferencesProvider, provideStorageDispatcherProvider, provideUidScopeProvider, (Provider) androidSystemInfoProvider);
    this.bindEnvironmentInfoInternalProvider = DoubleCheck.provider((Provider) environmentInfoImplProvider);
    this.provideEnvironmentInfoProvider = EnvironmentModule_ProvideEnvironmentInfoFactory.create(bindEnvironmentInfoInternalProvider);
    // builder(2, 0) reserves room for two individual providers and no collection providers,
    // matching the two addProvider calls. SetFactory gathers a new set from them on each get.
    this.setOfSharedPrefsMigrationProvider = SetFactory.<SharedPrefsMigration>builder(2, 0).addProvider(ClockFactory.create()).addProvider(SessionStateFactory.create()).build();
    // Closes the preferences loop. PreferencesFactory depends on environment info, which depends
    // back on this placeholder. After this call the placeholder forwards to one cached
    // SharedPreferences, and setting its delegate a second time would throw.
    DelegateFactory.setDelegate(sharedPreferencesProvider, DoubleCheck.provider((Provider) PreferencesFactory.create(provideContextProvider, provideEnvironmentInfoProvider, setOfSharedPrefsMigrationProvider)));
    // Two different classes named ServiceDiscoveryFactory are used. This fully qualified one
    // builds the implementation from SharedPreferences, and the imported one two lines down adapts
    // the single internal instance to ServiceDiscovery.
    this.serviceDiscoveryImplProvider = com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryFactory.create(sharedPreferencesProvider);
    this.bindServiceDiscoveryInternalProvider = DoubleCheck.provider((Provider) serviceDiscoveryImplProvider);
    this.provideServiceDiscoveryProvider = ServiceDiscoveryFactory.create(bindServiceDiscoveryInternalProvider);
    this.remoteConfigRepositoryProvider = new DelegateFactory<>();
    this.provideMainImmediateScopeProvider = DispatcherModule_MainImmediateScopeFactory.create(provideMainImmediateDispatcherProvider);
    // RemoteConfigImpl captures the repository placeholder and a main-immediate scope. Its single
    // instance below is the Config that other bindings read.
    this.configImplProvider = RemoteConfigRepositoryFactory.create(remoteConfigRepositoryProvider, provideMainImmediateScopeProvider);
    this.bindRemoteConfigProvider = DoubleCheck.provider((Provider) configImplProvider);
    this.analyticsComplianceProvider = AnalyticsComplianceFactory.create(provideAnalyticsProvider);
    this.bindAnalyticsComplianceServiceProvider = DoubleCheck.provider((Provider) analyticsComplianceProvider);
    this.retrofitProvider = new DelegateFactory<>();
    // The path API captures the Retrofit placeholder. It needs only the delegate to be set before
    // its first get.
    this.provideRetrofitPathApiProvider = DoubleCheck.provider((Provider) NetworkServiceFactory.create(retrofitProvider));
    this.commonQueryParamsProvider = new DelegateFactory<>();
    // The external networking service captures the query params placeholder as well. Both
    // placeholders are resolved later in this method.
    this.externalNetworkingServiceProvider = DoubleCheck.provider((Provider) ExternalNetworkingServiceFactory.create(provideRetrofitPathApiProvider, commonQueryParamsProvider, provideDefaultDispatcherProvider));
    this.complianceNetworkingServiceProvider = ExternalNetworkingComplianceFactory.create(externalNetworkingServiceProvider);
    this.bindComplianceNetworkingServiceProvider = DoubleCheck.provider((Provider) complianceNetworkingServiceProvider);
    // Compliance takes the context, the analytics compliance service, the networking service and a
    // provider from ComplianceProviderStaticFactory. The networking service link is what ties
    // compliance to Retrofit and the query params, and so to both networking loops.
    this.provideAnalyticsComplianceProvider = DoubleCheck.provider((Provider) ComplianceStaticFactory.create(provideContextProvider, bindAnalyticsComplianceServiceProvider, bindComplianceNetworkingServiceProvider, ComplianceProviderStaticFactory.create()));
    this.valueProvider = InstanceFactory.create(legacyDependenciesParam);
    // Legacy-module factories are not cached, so each get goes back to the module with the wrapped
    // legacy dependencies.
    this.accountManagerProvider = AccountManagerFactory.create(accountManagerModuleParam, valueProvider);
    this.androidSignatureProvider = SignatureProviderFactory.create(provideContextProvider);
    this.signatureProvider = DoubleCheck.provider((Provider) androidSignatureProvider);
    this.provideMainScopeProvider = DispatcherModule_MainScopeFactory.create(provideMainDispatcherProvider);
    this.connectivityObserverProvider = DoubleCheck.provider(ConnectivityObserverFactory.create(provideContextProvider, provideApplicationStateProvider, provideMainScopeProvider));
    // The query params depend on Config, Compliance, environment info, the account manager, the
    // signature provider and connectivity. Through Compliance this leads back to
    // commonQueryParamsProvider, which is why that provider was a placeholder.
    this.provideCommonQueryParamsProvider = NetworkingClientFactory.create(provideContextProvider, bindRemoteConfigProvider, provideAnalyticsComplianceProvider, provideEnvironmentInfoProvider, accountManagerProvider, signatureProvider, connectivityObserverProvider);
    // After this call, commonQueryParamsProvider forwards to one cached query params instance.
    DelegateFactory.setDelegate(commonQueryParamsProvider, DoubleCheck.provider((Provider) provideCommonQueryParamsProvider));
    this.loaderImplProvider = LoaderImpl_Factory.create(provideContextProvider);
    this.bindLoaderProvider = DoubleCheck.provider((Provider) loaderImplProvider);
    this.provideHttpInterceptorsProvider = HttpInterceptorsFactory.create(bindLoaderProvider);
    // The OkHttp client takes the query params placeholder rather than the concrete provider, so
    // it uses the same shared params instance as every other consumer.
    this.provideOkHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(provideNetworkDispatcherProvider, provideEnvironmentInfoProvider, provideServiceDiscoveryProvider, commonQueryParamsProvider, provideHttpInterceptorsProvider));
    // Retrofit is built from the single OkHttp client and the shared Moshi. Once this delegate is
    // set, the path, remote config, O7 analytics and heartbeat APIs all resolve through it.
    DelegateFactory.setDelegate(retrofitProvider, DoubleCheck.provider((Provider) RetrofitFactory.create(provideOkHttpClientProvider, provideMoshiProvider)));
    this.provideGameStatsApiProvider = RetrofitConfigStaticFactory.create(retrofitProvider);
    this.requestParamsBuilderProvider = ConfigRequestBuilderFactory.create(provideAnalyticsComplianceProvider, connectivityObserverProvider, commonQueryParamsProvider, provideDefaultDispatcherProvider);
    this.pushNotificationsProvider = PushNotificationsFactory.create(accountManagerModuleParam, valueProvider);
    this.countryManagerProvider = CountryManagerFactory.create(accountManagerModuleParam, valueProvider);
    this.installedAppsLoaderProvider = InstalledAppsConfigFactory.create((Provider) installedAppsProvider, provideDefaultDispatcherProvider);
    this.provideIntegrationProvider = PaidUserAcquisitionTrackerFactory.create(accountManagerModuleParam, valueProvider);
    // The post body factory reads Config, whose implementation wraps the repository placeholder.
    // The downloader built from it is passed into the repository further down, which completes
    // that loop.
    this.postBodyFactoryProvider = ConfigPersistenceFactory.create(provideContextProvider, provideEnvironmentInfoProvider, bindRemoteConfigProvider, pushNotificationsProvider, countryManagerProvider, installedAppsLoaderProvider, provideIntegrationProvider, provideAnalyticsComplianceProvider, provideDefaultDispatcherProvider);
    this.configDownloaderProvider = ConfigSyncFactory.create(provideGameStatsApiProvider, bindServiceDiscoveryInternalProvider, connectivityObserverProvider, requestParamsBuilderProvider, postBodyFactoryProvider, provideAnalyticsProvider);
    this.metaStorageProvider = JsonConfigLoaderFactory.create(provideContextProvider, bindJsonParserProvider);
    this.provideEnvironmentDirProvider = DoubleCheck.provider((Provider) EnvironmentDirFactory.create(provideEnvironmentInfoProvider));
    this.storageCacheMetadataProvider = FileStoreFactory.create(provideEnvironmentDirProvider, provideStorageDispatcherProvider);
    this.provideStorageScopeProvider = DispatcherModule_StorageScopeFactory.create(provideStorageDispatcherProvider);
    // The storage cache gets its directory, metadata store and storage scope. The DoubleCheck
    // keeps one cache for both config storage and the HTTP client.
    this.provideStorageCacheProvider = DoubleCheck.provider((Provider) StorageCacheFactory.create(provideEnvironmentDirProvider, storageCacheMetadataProvider, provideStorageScopeProvider));
    this.configCacheProvider = StorageConfigFactory.create(provideStorageCacheProvider, (Provider) metaStorageProvider, provideEnvironmentInfoProvider, bindServiceDiscoveryInternalProvider);
    // The repository takes fourteen inputs, among them the downloader, config cache, uid info and
    // three dispatcher or scope providers.
    this.remoteConfigRepositoryImplProvider = RemoteConfigRepositoryImplFactory.create(provideApplicationStateProvider, configDownloaderProvider, (Provider) metaStorageProvider, MappingFactory.getInstance(), bindJsonParserProvider, connectivityObserverProvider, configCacheProvider, bindUidInfoProvider, provideEnvironmentInfoProvider, bindServiceDiscoveryInternalProvider, provideAnalyticsProvider, provideUidScopeProvider, provideMainDispatcherProvider, provideDefaultDispatcherProvider);
    // After this call, Config and getRemoteConfigRepository both reach the same cached repository
    // through the placeholder.
    DelegateFactory.setDelegate(remoteConfigRepositoryProvider, DoubleCheck.provider((Provider) remoteConfigRepositoryImplProvider));
    this.getCacheManagerProvider = DoubleCheck.provider((Provider) CacheManagerFactory.create());
    // This is the networking client ApiClientFactory. It shares the storage cache with the config
    // cache and adds the single cache manager.
    this.apiClientProvider = ApiClientFactory.create(bindJsonParserProvider, getCacheManagerProvider, provideStorageCacheProvider, provideNetworkDispatcherProvider);
    this.bindFelisHttpClientProvider = DoubleCheck.provider((Provider) apiClientProvider);
    this.getSessionTrackerProvider = DoubleCheck.provider(SessionTrackerFactory.create());
    this.timeSummaryProvider = TimeSummaryFactory.create(sharedPreferencesProvider, getSessionTrackerProvider);
    this.sessionImplProvider = SessionStoreFactory.create(sharedPreferencesProvider, (Provider) timeSummaryProvider, provideUidScopeProvider, bindJsonParserProvider, provideAnalyticsProvider, bindEnvironmentInfoInternalProvider);
    this.provideSessionProvider = DoubleCheck.provider((Provider) sessionImplProvider);
    // This ApiClientFactory is the one in the core package, not the networking client factory used
    // above. It builds NetworkUtilsImpl from the signature provider, service discovery, query
    // params and connectivity.
    this.networkUtilsImplProvider = com.ixtenix.felis.core.ApiClientFactory.create(signatureProvider, provideServiceDiscoveryProvider, commonQueryParamsProvider, connectivityObserverProvider);
    this.provideNetworkUtilsProvider = DoubleCheck.provider((Provider) networkUtilsImplProvider);
    this.provideDatabase$application_unityReleaseProvider = ContextStorageAltFactory.create(provideContextProvider);
    this.responseParserProvider = ResponseParserFactory.create(provideDatabase$application_unityReleaseProvider, bindJsonParserProvider);
    // The legacy database and its migration callback are unscoped, but they are requested while
    // building the single FelisDatabase. The empty set fills the database factory's third input.
    this.provideDatabaseProvider = DoubleCheck.provider((Provider) DatabaseFactory.create(provideContextProvider, responseParserProvider, SetFactory.empty()));
    this.eventsDaoProvider = O7AnalyticsEventsDaoFactory.create(provideDatabaseProvider);
    this.analyticsSendApiProvider = O7AnalyticsApiDefaultFactory.create(retrofitProvider);
    // The O7 sender posts through an API built from Retrofit. It takes environment info, Config,
    // query params, service discovery and connectivity.
    this.o7AnalyticsProvider = O7AnalyticsFactory.create(analyticsSendApiProvider, provideEnvironmentInfoProvider, bindRemoteConfigProvider, commonQueryParamsProvider, bindServiceDiscoveryInternalProvider, connectivityObserverProvider);
    this.eventSubmitterProvider = EventSubmitterFactory.create(eventsDaoProvider, o7AnalyticsProvider);
    this.bindO7EventSubmitterProvider = DoubleCheck.provider((Provider)eventSubmitterProvider);
    // The single O7 tracker combines app state, the single event store, Config, environment info,
    // connectivity, the single Session and the single-dispatcher scope.
    this.o7AnalyticsTrackerProvider = O7AnalyticsTrackerFactory.create(provideApplicationStateProvider, bindO7EventSubmitterProvider, bindRemoteConfigProvider, provideEnvironmentInfoProvider, connectivityObserverProvider, provideSessionProvider, provideSingleScopeProvider);
    this.bindO7AnalyticsTrackerProvider = DoubleCheck.provider((Provider)o7AnalyticsTrackerProvider);
    this.getHeartbeatManagerProvider2 = HeartbeatServiceFactory.create(retrofitProvider);
    // Not cached here. It is only passed, wrapped in a Lazy, to the connectivity test trigger.
    this.testingScopeProvider = DispatcherModule_NetworkScopeFactory.create(provideNetworkDispatcherProvider);
  }

  // Sets the activity's request member to the component's single UidRequestManager and returns the
  // same activity.
  private UidRequestActivity injectUidRequestActivity(UidRequestActivity instance) {
    UidRequestActivityMembersInjector.injectRequest(instance, provideUidManagerProvider.get());
    return instance;
  }

  // Entry point for building a component. Each call to create on the returned factory makes an
  // independent graph with its own single instances.
  public static FelisCoreComponent.Factory factory() {
    return new Factory();
  }

  // Builds a new provider on every call from the same three inputs ApplicationInfoFactory
  // receives, without going through installedAppsProvider.
  private AndroidInstalledAppsProvider createInstalledAppsProvider() {
    return new AndroidInstalledAppsProvider(context, provideApplicationStateProvider.get(), provideDefaultDispatcherProvider.get());
  }

  @Override
  public Analytics getAnalytics() {
    // Reads the single TrackerListAnalytics and passes it through the static provide method, the
    // same path provideAnalyticsProvider takes.
    return AnalyticsProvidesFactory.provideAnalytics(bindTrackerListAnalytics2Provider.get());
  }

  @Override
  public ApplicationState getApplicationState() {
    return provideApplicationStateProvider.get();
  }

  @Override
  public CommonQueryParamsProvider getCommonQueryParamsProvider() {
    return commonQueryParamsProvider.get();
  }

  @Override
  public Compliance getCompliance$application_unityRelease() {
    return provideAnalyticsComplianceProvider.get();
  }

  @Override
  public Config getConfig() {
    return bindRemoteConfigProvider.get();
  }

  @Override
  public ConnectivityObserver getConnectivityObserver() {
    return connectivityObserverProvider.get();
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public com.ixtenix.felis.legacy.CountryManager getCountryManager() {
    // Calls the static provide method each time instead of using countryManagerProvider. The
    // result comes from the module with the stored legacy dependencies and is not cached.
    return CountryManagerFactory.provideCountryManager(accountManagerModule, legacyDependencies);
  }

  @Override
  public CoroutineScope getDefaultCoroutineScope() {
    // The scope is not cached. Each call hands the shared default dispatcher to provideScope.
    return DispatcherModule_DefaultScopeFactory.provideScope(provideDefaultDispatcherProvider.get());
  }

  @Override
  public CoroutineDispatcher getDefaultDispatcher() {
    return provideDefaultDispatcherProvider.get();
  }

  @Override
  public com.ixtenix.felis.legacy.DisplayObstructions getDisplayObstructions() {
    return DisplayObstructionsFactory.provideDisplayObstructions(accountManagerModule, legacyDependencies);
  }

  @Override
  public EnvironmentInfo getEnvironmentInfo() {
    // Goes through the same adapter as provideEnvironmentInfoProvider, starting from the single
    // internal environment info.
    return EnvironmentModule_ProvideEnvironmentInfoFactory.provideEnvironmentInfo(bindEnvironmentInfoInternalProvider.get());
  }

  @Override
  public EnvironmentInfoInternal getEnvironmentInfoInternal$application_unityRelease() {
    return bindEnvironmentInfoInternalProvider.get();
  }

  @Override
  public ExternalNetworkingService getExternalNetworkingService() {
    return externalNetworkingServiceProvider.get();
  }

  @Override
  public FelisHttpClient getHttpClient() {
    return bindFelisHttpClientProvider.get();
  }

  @Override
  public InstalledAppsProvider getInstalledAppsProvider$application_unityRelease() {
    // Returns a new provider per call rather than a shared instance.
    return createInstalledAppsProvider();
  }

  @Override
  public JsonParser getJsonParser() {
    return bindJsonParserProvider.get();
  }

  @Override
  public Loader getLoader() {
    return bindLoaderProvider.get();
  }

  @Override
  public CoroutineScope getMainCoroutineScope() {
    return DispatcherModule_MainScopeFactory.provideScope(provideMainDispatcherProvider.get());
  }

  @Override
  public CoroutineDispatcher getMainDispatcher() {
    return provideMainDispatcherProvider.get();
  }

  @Override
  public CoroutineScope getMainImmediateCoroutineScope() {
    return DispatcherModule_MainImmediateScopeFactory.provideScope(provideMainImmediateDispatcherProvider.get());
  }

  @Override
  public CoroutineDispatcher getNetworkDispatcher() {
    return provideNetworkDispatcherProvider.get();
  }

  @Override
  public RemoteConfigRepository getRemoteConfigRepository$application_unityRelease() {
    // Goes through the placeholder, which forwards to the single repository implementation.
    return remoteConfigRepositoryProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public ServiceDiscoveryInternal getServiceDiscovery() {
    return bindServiceDiscoveryInternalProvider.get();
  }

  @Override
  public Session getSession$application_unityRelease() {
    return provideSessionProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    // Forwards through the placeholder to the one cached SharedPreferences.
    return sharedPreferencesProvider.get();
  }

  @Override
  public CoroutineDispatcher getStorageDispatcher() {
    return provideStorageDispatcherProvider.get();
  }

  @Override
  public TrackerListAnalytics getAnalyticsInternal$application_unityRelease() {
    return bindTrackerListAnalytics2Provider.get();
  }

  @Override
  public void inject(UidRequestActivity activity) {
    injectUidRequestActivity(activity);
  }

  @Override
  public List<AnalyticsTracker> getAnalyticsTrackers() {
    // Builds the tracker list on each call from the single Loader and the single O7 tracker. The
    // list itself is not cached.
    return AnalyticsTrackersFactory.provideAnalyticsTrackers(bindLoaderProvider.get(), bindO7AnalyticsTrackerProvider.get());
  }

  @Override
  public Application getApplication() {
    return application;
  }

  @Override
  public ComplianceUpdater getComplianceUpdater() {
    // Creates a new updater per call. It takes the uncached country manager, the shared Config and
    // Compliance, a main scope from getMainCoroutineScope and the shared connectivity observer.
    return new ComplianceUpdater(getCountryManager(), bindRemoteConfigProvider.get(), provideAnalyticsComplianceProvider.get(), getMainCoroutineScope(), connectivityObserverProvider.get());
  }

  @Override
  public ConnectivityTestTrigger getConfigTestHooks$application_unityRelease() {
    // The path API and network scope are passed as Lazy values, so neither is requested until the
    // trigger first uses it. Each Lazy then keeps its first value.
    return new ConnectivityTestTrigger(bindRemoteConfigProvider.get(), getAnalytics(), bindJsonParserProvider.get(), connectivityObserverProvider.get(), DoubleCheck.lazy(provideRetrofitPathApiProvider), DoubleCheck.lazy(testingScopeProvider));
  }

  @Override
  public HeartbeatManager getHeartbeat$application_unityRelease() {
    // The heartbeat API and uid scope are passed lazily, while Config, Compliance, query params
    // and connectivity are resolved now. A new manager is built per call.
    return new HeartbeatManager(DoubleCheck.lazy(getHeartbeatManagerProvider2), bindRemoteConfigProvider.get(), provideAnalyticsComplianceProvider.get(), commonQueryParamsProvider.get(), connectivityObserverProvider.get(), DoubleCheck.lazy(provideUidScopeProvider));
  }

  @Override
  public FileUidProvider getUidProvider() {
    // Calls the constructor directly with the same three inputs ContextUidProviderFactory
    // receives, so each call returns a new object distinct from the one the uid manager holds.
    return new FileUidProvider(context, getAnalytics(), provideStorageDispatcherProvider.get());
  }

  @Override
  public NetworkUtils getNetworkUtils() {
    return provideNetworkUtilsProvider.get();
  }

  @Override
  public PreferencesUidProvider getUidRequestProvider() {
    // Wraps the SharedPreferences provider in a Lazy, so the preferences are fetched only on first
    // use. Each call returns a new provider object.
    return new PreferencesUidProvider(DoubleCheck.lazy(sharedPreferencesProvider));
  }

  @Override
  public AppLifecycleTracker getSessionManager() {
    // The single session tracker, the same one the time summary is built with.
    return getSessionTrackerProvider.get();
  }

  @Override
  public com.ixtenix.felis.core.info.uid.UidProvider getUidInfo() {
    return bindUidInfoProvider.get();
  }

  // The only way callers obtain a component. The private constructor keeps instances coming from
  // factory().
  public static final class Factory implements FelisCoreComponent.Factory {
    private Factory() {}

    @Override
    public FelisCoreComponent create(Context appContext, Application appInstance,
        LegacyDependencies legacyDependencies) {
      // checkNotNull throws NullPointerException for a null argument, so a component is never
      // built without its context, application or legacy dependencies.
      Preconditions.checkNotNull(appContext);
      Preconditions.checkNotNull(appInstance);
      Preconditions.checkNotNull(legacyDependencies);
      // A new LegacyModule is created for each component and needs no arguments.
      return new DaggerFelisCoreComponent(new LegacyModule(), appContext, appInstance, legacyDependencies);
    }
  }
}
