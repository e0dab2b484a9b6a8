/*
 * Dagger module that builds one activity's object graph. The FragmentActivity is the root input,
 * and provideActivity exposes it again as a plain Activity. Providers marked ActivityScope run
 * once per activity component, so pieces such as EngineMessenger, Loader and
 * ThirdPartyAnalyticsManager are shared by every consumer built here. Unscoped providers run again
 * for each request. EngineHelper sits at the top and pulls in most of the other bindings. Context,
 * EngineBinding and LegacyEngineBinding must be supplied by the component or another module.
 */
package com.ixtenix.sabretooth.di

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.EngineGameCenter
import com.ixtenix.engine.EngineHelper
import com.ixtenix.engine.LegacyEngineBinding
import com.ixtenix.engine.NavigationEngineHandler
import com.ixtenix.engine.adapter.InterstitialCrosspromoFactory
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.billing.felis.FelisBillingBinding
import com.ixtenix.engine.gamewall.GameWallPlugin
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.inventory.felis.BannerContainer
import com.ixtenix.engine.inventory.felis.FelisInventoryBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.messaging.EngineMessengerImpl
import com.ixtenix.engine.store.settings.BaseStoreSettings
import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.base.loader.LoaderImpl
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.FelisBilling
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.inventory.FelisInventory
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.navigation.FelisNavigation
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.funnetworks.concurrency.O7Dispatchers
import com.ixtenix.funnetworks.grid.GridManager
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManagerImpl
import com.ixtenix.loadingscreen.LoadingScreen
import com.ixtenix.sabretooth.R
import com.ixtenix.sabretooth.di.annotations.ActivityScope
import com.ixtenix.sabretooth.di.annotations.AppPreferences
import com.ixtenix.talkingfriends.event.EventBus

import dagger.Binds
import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

@Module
abstract class SabretoothModule {

    /**
     * One EngineMessengerImpl per activity component, shared by billing, game center, game wall
     * and EngineHelper.
     */
    @ActivityScope
    @Binds
    internal abstract fun bindEngineMessenger(engineMessenger: EngineMessengerImpl): EngineMessenger

    /**
     * The shared Loader backs both BaseStoreSettings and the LoadingScreen lookup.
     */
    @ActivityScope
    @Binds
    internal abstract fun bindLoader(loader: LoaderImpl): Loader

    @ActivityScope
    @Binds
    internal abstract fun bindThirdPartyAnalytics(analyticsTrackerModule: ThirdPartyAnalyticsManagerImpl): ThirdPartyAnalyticsManager

    /**
     * NavigationEngineHandler receives this FelisInventoryBinding when it asks for an
     * InventoryBinding.
     */
    @ActivityScope
    @Binds
    internal abstract fun bindInventoryBinding(inventoryBinding: FelisInventoryBinding): InventoryBinding

    @Module
    companion object {
        @ActivityScope
        @Provides
        @AppPreferences
        @JvmStatic
        internal fun provideAppSharedPreferences(context: Context): SharedPreferences {
            // The name is the package name plus "_preferences", so a package "com.example.app"
            // opens "com.example.app_preferences". That is the same file androidx
            // PreferenceManager.getDefaultSharedPreferences uses, so both views share data.
            return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        }

        @ActivityScope
        @Provides
        @JvmStatic
        internal fun provideBillingBinding(
            activity: FragmentActivity,
            billing: Billing,
            engineMessenger: EngineMessenger,
            thirdPartyAnalyticsManager: ThirdPartyAnalyticsManager
        ): BillingBinding {
            // Coroutines run on the single worker executor, so billing work is serialized.
            // SupervisorJob keeps one failed child from cancelling the rest of the scope. The
            // scope's lifetime is handed to FelisBillingBinding along with the activity lifecycle.
            val scope = CoroutineScope(O7Dispatchers.singleWorker.asCoroutineDispatcher() + SupervisorJob())
            return FelisBillingBinding(
                activity.lifecycle,
                activity,
                scope,
                billing,
                engineMessenger,
                thirdPartyAnalyticsManager
            )
        }

        @ActivityScope
        @Provides
        @JvmStatic
        internal fun provideGridManager(activity: Activity): GridManager {
            return GridManager(activity, 0)
        }

        @ActivityScope
        @Provides
        @JvmStatic
        internal fun provideGameWallPlugin(
            activity: Activity,
            engineMessenger: EngineMessenger,
            engineBinding: EngineBinding,
            billingBinding: BillingBinding,
            inventory: Inventory
        ): GameWallPlugin {
            // Asking for GameWallPlugin first builds BillingBinding, and with it the billing
            // coroutine scope.
            return GameWallPlugin(activity, engineMessenger, engineBinding, billingBinding, inventory)
        }

        @ActivityScope
        @Provides
        @JvmStatic
        internal fun provideEngineGameCenter(
            activity: Activity,
            settings: BaseStoreSettings,
            engineMessenger: EngineMessenger
        ): EngineGameCenter =
            EngineGameCenter(activity, settings, engineMessenger)

        @ActivityScope
        @Provides
        @JvmStatic
        internal fun provideBaseStoreSettings(
            activity: Activity,
            loader: Loader
        ): BaseStoreSettings {
            // EventBus comes from its global getInstance rather than from the graph.
            return BaseStoreSettings(loader, activity, EventBus.getInstance())
        }

        @ActivityScope
        @Provides
        @JvmStatic
        internal fun provideInventory(activity: FragmentActivity): Inventory = FelisInventory.getInstance(activity)

        /**
         * Unscoped, but it returns the FelisBilling object itself, so every request yields the
         * same instance.
         */
        @Provides
        @JvmStatic
        internal fun provideFelisBilling(): Billing = FelisBilling

        @ActivityScope
        @Provides
        @JvmStatic
        internal fun provideInterstitialCrosspromoFactory(
            engineBinding: EngineBinding
        ): InterstitialCrosspromoFactory =
            InterstitialCrosspromoFactory(engineBinding)

        @ActivityScope
        @Provides
        @JvmStatic
        internal fun provideEngineHelper(
            @AppPreferences sharedPreferences: SharedPreferences,
            activity: FragmentActivity,
            engineMessenger: EngineMessenger,
            legacyEngineBinding: LegacyEngineBinding,
            gameCenter: EngineGameCenter,
            gameWallPlugin: GameWallPlugin,
            loadingScreen: LoadingScreen,
            analytics: Analytics,
            thirdPartyAnalyticsManager: ThirdPartyAnalyticsManager,
            connectivityObserver: ConnectivityObserver,
            navigationEngineHandler: NavigationEngineHandler
        ): EngineHelper {
            // The arguments are passed in the order of EngineHelper's constructor. Resolving this
            // provider builds the game center, the game wall and billing, the loading screen and
            // the navigation handler.
            return EngineHelper(
                sharedPreferences,
                activity,
                engineMessenger,
                legacyEngineBinding,
                gameCenter,
                gameWallPlugin,
                loadingScreen,
                analytics,
                thirdPartyAnalyticsManager,
                connectivityObserver,
                navigationEngineHandler
            )
        }

        @ActivityScope
        @BannerContainer
        @Provides
        @JvmStatic
        internal fun provideBannerHostContainer(activity: Activity): RelativeLayout {
            // This needs the activity's content view to be set already and to contain
            // felis_banner_view. The first lookup is cached for the component, so a later layout
            // change is not seen.
            return activity.findViewById<RelativeLayout>(R.id.felis_banner_view)
        }

        /**
         * Unscoped alias: Activity and FragmentActivity here are the same object.
         */
        @Provides
        @JvmStatic
        internal fun provideActivity(fragmentActivity: FragmentActivity): Activity = fragmentActivity

        /**
         * Unscoped, so each injection point gets its own NavigationEngineHandler.
         */
        @Provides
        @JvmStatic
        internal fun provideNavigationEngineHandler(engineBinding: EngineBinding, inventoryBinding: InventoryBinding): NavigationEngineHandler =
            NavigationEngineHandler(engineBinding, inventoryBinding)

        /**
         * If the Loader finds no implementation it returns null, and injection then fails with a
         * RuntimeException. The lookup runs again on every request because this provider is
         * unscoped.
         */
        @Provides
        @JvmStatic
        internal fun provideLoadingScreen(loader: Loader): LoadingScreen =
            loader.loadImplementation(LoadingScreen::class.java)
                ?: throw RuntimeException("Unable to load LoadingScreen implementation")

        /**
         * Delegates to FelisNavigation.getInstance on every request instead of caching it in the
         * component.
         */
        @Provides
        @JvmStatic
        internal fun provideNavigation(activity: FragmentActivity): Navigation =
            FelisNavigation.getInstance(activity)

        /**
         * This provider and the two below read properties of FelisCore at each request, with no
         * component scope.
         */
        @Provides
        @JvmStatic
        internal fun provideConnectivityObserver(): ConnectivityObserver =
            FelisCore.networkUtils.connectivityObserver

        @Provides
        @JvmStatic
        internal fun provideAnalytics(): Analytics =
            FelisCore.analytics

        @Provides
        @JvmStatic
        internal fun provideEnvironmentInfo(): EnvironmentInfo =
            FelisCore.environmentInfo
    }
}
