/*
 * Builds the billing object graph on top of a FelisCoreComponent. The private constructor runs
 * initialize(), which links providers into a chain. Small adapters pull shared services (context,
 * scopes, dispatchers, config, Retrofit, JSON parser) from the core component, factories combine
 * them, and DoubleCheck wrappers make each interface-typed binding yield one instance per
 * component. Public getters either return those cached instances or pass straight through to the
 * core component. No billing object is built until a getter first asks for it, and the core
 * component handed to the builder must be non-null.
 */
package com.ixtenix.felis.billing.core.di;

import com.ixtenix.felis.billing.core.verification.ReceiptVerificationApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.felis.billing.core.BillingClientFactory;
import com.ixtenix.felis.billing.core.BillingConnectionManager;
import com.ixtenix.felis.billing.core.BillingManager;
import com.ixtenix.felis.billing.core.BillingManagerFactory;
import com.ixtenix.felis.billing.core.BillingPayloadStore;
import com.ixtenix.felis.billing.core.BillingServiceConnector;
import com.ixtenix.felis.billing.core.CoroutineScopeHolderFactory;
import com.ixtenix.felis.billing.core.LoadProductsTask;
import com.ixtenix.felis.billing.core.PaidUserSource;
import com.ixtenix.felis.billing.core.PaidUserTracker;
import com.ixtenix.felis.billing.core.PreferencesStoreFactory;
import com.ixtenix.felis.billing.core.PurchaseProcessor;
import com.ixtenix.felis.billing.core.ScopedServiceFactory;
import com.ixtenix.felis.billing.core.SharedPreferencesPayloadStore;
import com.ixtenix.felis.billing.core.SimpleInstanceFactory;
import com.ixtenix.felis.billing.core.database.BillingDatabase;
import com.ixtenix.felis.billing.core.database.PurchaseConverter;
import com.ixtenix.felis.billing.core.database.PurchaseDao;
import com.ixtenix.felis.billing.core.database.JsonParserMembersInjector;
import com.ixtenix.felis.billing.core.repository.NetworkRepositoryFactory;
import com.ixtenix.felis.billing.core.repository.ProductRepositoryFactory;
import com.ixtenix.felis.billing.core.repository.ProductSource;
import com.ixtenix.felis.billing.core.repository.ProductSourceImpl;
import com.ixtenix.felis.billing.core.repository.PurchaseRepository;
import com.ixtenix.felis.billing.core.repository.PurchaseRepositoryImpl;
import com.ixtenix.felis.billing.core.repository.SyncRepositoryFactory;
import com.ixtenix.felis.billing.core.repository.VerificationRepository;
import com.ixtenix.felis.billing.core.repository.VerificationRepositoryImpl;
import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.applicationstate.ApplicationState;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

public final class BillingCoreComponentImpl extends BillingCoreComponent {
  /**
   * Upstream component. The pass-through getters and createLoadProductsTask read it directly on
   * every call instead of going through a provider.
   */
  private final FelisCoreComponent felisCoreComponent;

  private final BillingCoreComponentImpl billingCoreComponentImpl = this;

  private Provider<JsonParser> jsonParserProvider;

  private Provider<CoroutineScope> mainCoroutineScopeProvider;

  /**
   * Not wrapped in DoubleCheck here. Other factories receive bindConnectionProvider instead, which
   * caches the first result for this component.
   */
  private Provider<BillingConnectionManager> scopedServiceFactoryProvider;

  private Provider<BillingServiceConnector> bindConnectionProvider;

  private Provider<Context> contextProvider;

  /**
   * Cached through DoubleCheck in initialize, so every DAO request below works against one
   * database per component.
   */
  private Provider<BillingDatabase> provideBillingDatabaseProvider;

  /**
   * Not cached: every get() calls the module's DAO method again, against the one cached database.
   */
  private Provider<PurchaseDao> provideBillingDaoProvider;

  /**
   * Cached. Used both by the payload store factory and directly by BillingManagerFactory.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SharedPreferencesPayloadStore> preferencesStoreFactoryProvider;

  private Provider<BillingPayloadStore> bindPreferencesProvider;

  private Provider<CoroutineScope> defaultCoroutineScopeProvider;

  private Provider<PurchaseRepositoryImpl> syncRepositoryFactoryProvider;

  private Provider<PurchaseRepository> bindPurchaseRepositoryProvider;

  private Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private Provider<ProductSourceImpl> productRepositoryFactoryProvider;

  private Provider<ProductSource> bindProductRepositoryProvider;

  private Provider<Config> configProvider;

  /**
   * Holds the BillingManager built by CoroutineScopeHolderFactory from the main coroutine scope,
   * cached once per component.
   */
  private Provider<BillingManager> bindPurchaseNotifierProvider;

  /**
   * Holds the PurchaseProcessor built by BillingClientFactory, cached once per component.
   */
  private Provider<PurchaseProcessor> billingClientFactoryProvider;

  private Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Holds PaidUserTracker results from BillingManagerFactory without caching. bindPaidUserProvider
   * exposes the cached one as PaidUserSource.
   */
  private Provider<PaidUserTracker> billingManagerFactoryProvider;

  private Provider<PaidUserSource> bindPaidUserProvider;

  private Provider<ReceiptVerificationApi> apiServiceProvider;

  private Provider<CommonQueryParamsProvider> commonQueryParamsProvider;

  private Provider<EnvironmentInfo> environmentInfoProvider;

  private Provider<VerificationRepositoryImpl> networkRepositoryFactoryProvider;

  private Provider<VerificationRepository> bindVerificationRepositoryProvider;

  /**
   * Reachable only through the builder. The wiring happens eagerly here, but instances are created
   * lazily on the first get().
   */
  private BillingCoreComponentImpl(FelisCoreComponent felisCoreComponentParam) {
    this.felisCoreComponent = felisCoreComponentParam;
    initialize(felisCoreComponentParam);

  }

  /**
   * Sets the parser as a DoubleCheck.lazy over the core component's parser, so it is fetched only
   * when the converter first reads it and then reused. Each injected converter gets its own Lazy.
   */
  private PurchaseConverter injectPurchaseConverter(PurchaseConverter instance) {
    JsonParserMembersInjector.injectJsonParser(instance, DoubleCheck.lazy(jsonParserProvider));
    return instance;
  }

  /**
   * Entry point: returns a builder whose create(FelisCoreComponent) yields a fully wired
   * component.
   */
  public static Factory builder() {
    return new BillingCoreComponentBuilder();
  }

  /**
   * Order matters here. Each factory's create receives the current value of the fields passed to
   * it, so a field must be assigned before any line that uses it. Moving a line above its inputs
   * would hand a null provider to that factory. Unwrapped providers run their factory on each
   * get(), while DoubleCheck.provider makes the first result the only one for this component.
   */
  private void initialize(FelisCoreComponent felisCoreComponentParam) {
    this.jsonParserProvider = new JsonParserProvider(felisCoreComponentParam);
    this.mainCoroutineScopeProvider = new MainCoroutineScopeProvider(felisCoreComponentParam);
    this.scopedServiceFactoryProvider = ScopedServiceFactory.create(mainCoroutineScopeProvider);
    // Implementation providers are bound to their interface types through raw casts
    this.bindConnectionProvider = DoubleCheck.provider((Provider) scopedServiceFactoryProvider);
    this.contextProvider = new ContextProvider(felisCoreComponentParam);
    // One database per component, opened with the core component's context on first request.
    this.provideBillingDatabaseProvider = DoubleCheck.provider(BillingDatabaseFactory.create(contextProvider));
    this.provideBillingDaoProvider = BillingDaoFactory.create(provideBillingDatabaseProvider);
    // SimpleInstanceFactory.create() supplies the LegacyPrefsMigrator argument of
    // SharedPreferencesFactory, and the result is cached.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider, SimpleInstanceFactory.create()));
    this.preferencesStoreFactoryProvider = PreferencesStoreFactory.create(provideSharedPreferencesProvider);
    this.bindPreferencesProvider = DoubleCheck.provider((Provider) preferencesStoreFactoryProvider);
    this.defaultCoroutineScopeProvider = new DefaultCoroutineScopeProvider(felisCoreComponentParam);
    // The purchase repository combines the cached connection, a DAO, the cached payload store and
    // the default scope. It is bound to PurchaseRepository and cached on the next line.
    this.syncRepositoryFactoryProvider = SyncRepositoryFactory.create(bindConnectionProvider, provideBillingDaoProvider, bindPreferencesProvider, defaultCoroutineScopeProvider);
    this.bindPurchaseRepositoryProvider = DoubleCheck.provider((Provider) syncRepositoryFactoryProvider);
    this.defaultDispatcherProvider = new DefaultDispatcherProvider(felisCoreComponentParam);
    // The product source takes the cached purchase repository, so both getters work against one
    // repository instance.
    this.productRepositoryFactoryProvider = ProductRepositoryFactory.create(bindConnectionProvider, bindPurchaseRepositoryProvider, defaultDispatcherProvider);
    this.bindProductRepositoryProvider = DoubleCheck.provider((Provider) productRepositoryFactoryProvider);
    this.configProvider = new ConfigProvider(felisCoreComponentParam);
    this.bindPurchaseNotifierProvider = DoubleCheck.provider(CoroutineScopeHolderFactory.create(mainCoroutineScopeProvider));
    // The purchase processor receives the same cached connection, repositories and BillingManager
    // that the getters hand out, and is itself cached.
    this.billingClientFactoryProvider = DoubleCheck.provider(BillingClientFactory.create(contextProvider, configProvider, bindProductRepositoryProvider, bindPurchaseRepositoryProvider, bindPurchaseNotifierProvider, jsonParserProvider, bindConnectionProvider, defaultCoroutineScopeProvider));
    this.mainDispatcherProvider = new MainDispatcherProvider(felisCoreComponentParam);
    // Built from the cached BillingManager, config and purchase repository, the cached raw
    // SharedPreferences, the default scope and the main dispatcher.
    this.billingManagerFactoryProvider = BillingManagerFactory.create(bindPurchaseNotifierProvider, configProvider, bindPurchaseRepositoryProvider, provideSharedPreferencesProvider, defaultCoroutineScopeProvider, mainDispatcherProvider);
    this.bindPaidUserProvider = DoubleCheck.provider((Provider) billingManagerFactoryProvider);
    // Not cached: each get() reads Retrofit from the core component and builds the API again.
    // Through this component it is read once, because the verification repository below is cached.
    this.apiServiceProvider = ApiServiceFactory.create(new RetrofitProvider(felisCoreComponentParam));
    this.commonQueryParamsProvider = new CommonQueryParamsProviderProvider(felisCoreComponentParam);
    this.environmentInfoProvider = new EnvironmentInfoProvider(felisCoreComponentParam);
    // The verification repository takes the JSON parser, the API, the common query parameters, the
    // environment info and the default scope.
    this.networkRepositoryFactoryProvider = NetworkRepositoryFactory.create(jsonParserProvider, apiServiceProvider, commonQueryParamsProvider, environmentInfoProvider, defaultCoroutineScopeProvider);
    this.bindVerificationRepositoryProvider = DoubleCheck.provider((Provider) networkRepositoryFactoryProvider);
  }

  @Override
  public LoadProductsTask createLoadProductsTask$application_unityRelease() {
    // Not cached: each call builds a new task from the core component's main scope, connectivity
    // observer and application state, plus the cached purchase and product repositories. A null
    // from the core component throws NullPointerException.
    return new LoadProductsTask(Preconditions.checkNotNullFromComponent(felisCoreComponent.getMainCoroutineScope()), bindPurchaseRepositoryProvider.get(), bindProductRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(felisCoreComponent.getConnectivityObserver()), Preconditions.checkNotNullFromComponent(felisCoreComponent.getApplicationState()));
  }

  @Override
  public PaidUserSource getPaidUser$application_unityRelease() {
    // Returns the cached PaidUserTracker, so repeated calls yield the same object for this
    // component.
    return bindPaidUserProvider.get();
  }

  @Override
  public PurchaseProcessor getPurchaseProcessor$application_unityRelease() {
    return billingClientFactoryProvider.get();
  }

  @Override
  public BillingManager getPurchaseNotifier$application_unityRelease() {
    return bindPurchaseNotifierProvider.get();
  }

  @Override
  public ProductSource getProductRepository$application_unityRelease() {
    return bindProductRepositoryProvider.get();
  }

  @Override
  public PurchaseRepository getPurchaseRepository$application_unityRelease() {
    return bindPurchaseRepositoryProvider.get();
  }

  @Override
  public BillingServiceConnector getServiceConnection$application_unityRelease() {
    // Every consumer wired in initialize received this same provider, so this is the connection
    // instance they use.
    return bindConnectionProvider.get();
  }

  @Override
  public Analytics getAnalytics$application_unityRelease() {
    // Pass-through: read from the core component on each call with no caching. A null result
    // throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromComponent(felisCoreComponent.getAnalytics());
  }

  @Override
  public ApplicationState getApplicationState$application_unityRelease() {
    return Preconditions.checkNotNullFromComponent(felisCoreComponent.getApplicationState());
  }

  @Override
  public CoroutineDispatcher getDefaultDispatcher$application_unityRelease() {
    return Preconditions.checkNotNullFromComponent(felisCoreComponent.getDefaultDispatcher());
  }

  @Override
  public JsonParser getJsonParser$application_unityRelease() {
    return Preconditions.checkNotNullFromComponent(felisCoreComponent.getJsonParser());
  }

  @Override
  public CoroutineScope getMainCoroutineScope$application_unityRelease() {
    return Preconditions.checkNotNullFromComponent(felisCoreComponent.getMainCoroutineScope());
  }

  @Override
  public VerificationRepository getVerificationRepository() {
    // Cached verification repository. The first call also builds the API from Retrofit.
    return bindVerificationRepositoryProvider.get();
  }

  @Override
  public BillingPayloadStore getPreferences$application_unityRelease() {
    // Returns the cached store, the same instance passed to the purchase repository factory.
    return bindPreferencesProvider.get();
  }

  @Override
  public void inject$application_unityRelease(PurchaseConverter purchaseConverter) {
    // Fills fields of an instance created elsewhere; the argument is modified in place.
    injectPurchaseConverter(purchaseConverter);
  }

  public static final class BillingCoreComponentBuilder implements Factory {
    private BillingCoreComponentBuilder() {}

    @Override
    public BillingCoreComponent create(FelisCoreComponent felisCoreComponent) {
      // A null core component fails here with NullPointerException instead of later inside a
      // provider.
      Preconditions.checkNotNull(felisCoreComponent);
      return new BillingCoreComponentImpl(felisCoreComponent);
    }
  }

  /**
   * Adapter that reads the parser from the core component on each get(). This adapter and the
   * sibling adapters below hold no state except the core component and never cache.
   */
  public static final class JsonParserProvider implements Provider<JsonParser> {
    private final FelisCoreComponent felisCoreComponent;

    public JsonParserProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public JsonParser get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getJsonParser());
    }
  }

  public static final class MainCoroutineScopeProvider implements Provider<CoroutineScope> {
    private final FelisCoreComponent felisCoreComponent;

    public MainCoroutineScopeProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public CoroutineScope get() {
      // Used by the connection factory and by CoroutineScopeHolderFactory. Nothing in this adapter
      // caches the scope.
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getMainCoroutineScope());
    }
  }

  public static final class ContextProvider implements Provider<Context> {
    private final FelisCoreComponent felisCoreComponent;

    public ContextProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public Context get() {
      // The context feeds the database, the preferences and the purchase processor. The cached
      // database and preferences read it once.
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getContext());
    }
  }

  public static final class DefaultCoroutineScopeProvider implements Provider<CoroutineScope> {
    private final FelisCoreComponent felisCoreComponent;

    public DefaultCoroutineScopeProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public CoroutineScope get() {
      // The default scope is passed to four factories: the purchase repository, the purchase
      // processor, BillingManagerFactory and the verification repository.
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getDefaultCoroutineScope());
    }
  }

  public static final class DefaultDispatcherProvider implements Provider<CoroutineDispatcher> {
    private final FelisCoreComponent felisCoreComponent;

    public DefaultDispatcherProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public CoroutineDispatcher get() {
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getDefaultDispatcher());
    }
  }

  public static final class ConfigProvider implements Provider<Config> {
    private final FelisCoreComponent felisCoreComponent;

    public ConfigProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public Config get() {
      // Config goes to the purchase processor and to BillingManagerFactory.
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getConfig());
    }
  }

  public static final class MainDispatcherProvider implements Provider<CoroutineDispatcher> {
    private final FelisCoreComponent felisCoreComponent;

    public MainDispatcherProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public CoroutineDispatcher get() {
      // In this component the main dispatcher is used only by BillingManagerFactory.
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getMainDispatcher());
    }
  }

  public static final class RetrofitProvider implements Provider<Retrofit> {
    private final FelisCoreComponent felisCoreComponent;

    public RetrofitProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public Retrofit get() {
      // Read on every get(); only apiServiceProvider uses it.
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getRetrofit());
    }
  }

  public static final class CommonQueryParamsProviderProvider implements Provider<CommonQueryParamsProvider> {
    private final FelisCoreComponent felisCoreComponent;

    public CommonQueryParamsProviderProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public CommonQueryParamsProvider get() {
      // Only the verification repository consumes these query parameters.
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getCommonQueryParamsProvider());
    }
  }

  public static final class EnvironmentInfoProvider implements Provider<EnvironmentInfo> {
    private final FelisCoreComponent felisCoreComponent;

    public EnvironmentInfoProvider(FelisCoreComponent felisCoreComponent) {
      this.felisCoreComponent = felisCoreComponent;
    }

    @Override
    public EnvironmentInfo get() {
      // Only the verification repository consumes the environment info.
      return Preconditions.checkNotNullFromComponent(felisCoreComponent.getEnvironmentInfo());
    }
  }
}
