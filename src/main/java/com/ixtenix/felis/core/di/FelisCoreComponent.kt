/*
 * Builds the core Dagger object graph from twelve modules and exposes its bindings as abstract
 * properties, which Dagger implements in the generated DaggerFelisCoreComponent. The three inputs
 * the graph cannot create itself (Context, Application, LegacyDependencies) enter through the
 * Factory. The companion object keeps a single component: create must run before instance or
 * getInstance is read, and only its first call builds anything. Bindings marked FelisScope in the
 * listed modules are cached per component, so they are shared by every consumer of that stored
 * instance.
 */
package com.ixtenix.felis.core.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.base.loader.di.LoaderModule
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.NetworkUtils
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.analytics.TrackerListAnalytics
import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.compliance.ComplianceUpdater
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.RemoteConfigRepository
import com.ixtenix.felis.core.config.testing.ConnectivityTestTrigger
import com.ixtenix.felis.core.di.module.AnalyticsModule
import com.ixtenix.felis.core.di.module.ApplicationStateModule
import com.ixtenix.felis.core.di.module.ComplianceModule
import com.ixtenix.felis.core.di.module.ConfigModule
import com.ixtenix.felis.core.di.module.DispatcherModule
import com.ixtenix.felis.core.di.module.EnvironmentModule
import com.ixtenix.felis.core.di.module.HeartbeatModule
import com.ixtenix.felis.core.di.module.LegacyModule
import com.ixtenix.felis.core.di.module.NetworkModule
import com.ixtenix.felis.core.di.module.PersistenceModule
import com.ixtenix.felis.core.di.module.SessionModule
import com.ixtenix.felis.core.heartbeat.HeartbeatManager
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.info.EnvironmentInfoInternal
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.info.uid.UidProvider
import com.ixtenix.felis.core.info.uid.provider.FileUidProvider
import com.ixtenix.felis.core.info.uid.provider.PreferencesUidProvider
import com.ixtenix.felis.core.info.uid.provider.UidRequestActivity
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.ExternalNetworkingService
import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.networking.util.JsonParser
import com.ixtenix.felis.core.session.AppLifecycleTracker
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.legacy.CountryManager
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.felis.legacy.LegacyDependencies
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.FelisPreferences
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainImmediateCoroutineScope
import com.ixtenix.felis.core.di.annotation.NetworkCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.StorageCoroutineDispatcher
import dagger.BindsInstance
import dagger.Component
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/**
 * FelisScope here allows module bindings marked with the same scope to be cached once inside this
 * component, as the generated code requires the scopes to match.
 */
@FelisScope
@Component(
    modules = [
        EnvironmentModule::class,
        PersistenceModule::class,
        ComplianceModule::class,
        DispatcherModule::class,
        LoaderModule::class,
        NetworkModule::class,
        ConfigModule::class,
        AnalyticsModule::class,
        SessionModule::class,
        LegacyModule::class,
        ApplicationStateModule::class,
        HeartbeatModule::class
    ]
)
abstract class FelisCoreComponent {

    /**
     * Each qualifier annotation on a getter must match the one on the providing method, because a
     * qualified CoroutineScope or CoroutineDispatcher is a different Dagger key from an
     * unqualified one.
     */
    @get:MainImmediateCoroutineScope
    abstract val mainImmediateCoroutineScope: CoroutineScope

    @get:MainCoroutineScope
    abstract val mainCoroutineScope: CoroutineScope

    @get:MainCoroutineDispatcher
    abstract val mainDispatcher: CoroutineDispatcher

    @get:NetworkCoroutineDispatcher
    abstract val networkDispatcher: CoroutineDispatcher

    @get:DefaultCoroutineDispatcher
    abstract val defaultDispatcher: CoroutineDispatcher

    @get:StorageCoroutineDispatcher
    abstract val storageDispatcher: CoroutineDispatcher

    @get:DefaultCoroutineScope
    abstract val defaultCoroutineScope: CoroutineScope

    abstract val environmentInfo: EnvironmentInfo

    /**
     * Served by PersistenceModule.provideSharedPreferences, so the first read can run the
     * preference migrations when the app version code has changed.
     */
    @get:FelisPreferences
    abstract val sharedPreferences: SharedPreferences

    abstract val applicationState: ApplicationState

    abstract val countryManager: CountryManager
    internal abstract val session: Session

    abstract val config: Config

    internal abstract val environmentInfoInternal: EnvironmentInfoInternal
    internal abstract val installedAppsProvider: InstalledAppsProvider
    internal abstract val compliance: Compliance

    abstract val loader: Loader

    internal abstract val remoteConfigRepository: RemoteConfigRepository

    /**
     * AnalyticsModule binds AnalyticsImpl as TrackerListAnalytics in FelisScope and returns that
     * same object for Analytics, so this property and analytics give one shared instance.
     */
    internal abstract val analyticsInternal: TrackerListAnalytics

    abstract val analytics: Analytics

    /**
     * Unscoped, so each read rebuilds the list, with the default tracker first and any loaded
     * trackers after it.
     */
    abstract val analyticsTrackers: List<AnalyticsTracker>

    /**
     * Members injection for an Activity that Android constructs itself; its injectable fields are
     * filled only when this is called with it.
     */
    abstract fun inject(activity: UidRequestActivity)

    /**
     * Comes from the Factory's bound instance rather than from a module, as does context.
     */
    abstract val application: Application

    abstract val context: Context
    abstract val displayObstructions: DisplayObstructions
    abstract val complianceUpdater: ComplianceUpdater
    internal abstract val configTestHooks: ConnectivityTestTrigger
    abstract val commonQueryParamsProvider: CommonQueryParamsProvider
    abstract val uidProvider: FileUidProvider

    abstract val networkUtils: NetworkUtils
    abstract val retrofit: Retrofit
    abstract val httpClient: FelisHttpClient
    abstract val serviceDiscovery: ServiceDiscoveryInternal
    abstract val externalNetworkingService: ExternalNetworkingService
    abstract val jsonParser: JsonParser
    abstract val connectivityObserver: ConnectivityObserver
    abstract val sessionManager: AppLifecycleTracker
    abstract val uidInfo: UidProvider
    abstract val uidRequestProvider: PreferencesUidProvider
    internal abstract val heartbeat: HeartbeatManager

    /**
     * Each BindsInstance parameter becomes a binding in the graph, so modules can inject Context,
     * Application and LegacyDependencies directly.
     */
    @Component.Factory
    internal interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance application: Application,
            @BindsInstance legacyDependencies: LegacyDependencies
        ): FelisCoreComponent
    }

    companion object {
        /**
         * The setter is private, so only create assigns it; reading it before create throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: FelisCoreComponent
            private set

        /**
         * A second call does not rebuild, and its arguments are ignored in favour of the first
         * component. The Application is taken from context.applicationContext with a cast that
         * throws ClassCastException if that object is not an Application.
         */
        internal fun create(context: Context, legacyDependencies: LegacyDependencies): FelisCoreComponent {
            if (!::instance.isInitialized) {
                instance = DaggerFelisCoreComponent.factory()
                    .create(context, context.applicationContext as Application, legacyDependencies)
            }
            return getInstance()
        }

        /**
         * The lateinit property already compiles to a JVM getter named getInstance, so this
         * function needs another JVM name to avoid a signature clash; Java callers see
         * requireInstance().
         */
        @JvmName("requireInstance")
        fun getInstance(): FelisCoreComponent = instance
    }
}
