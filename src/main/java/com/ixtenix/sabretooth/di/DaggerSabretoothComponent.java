/*
 * Builds the per-activity object graph with Dagger. The Factory null-checks its five arguments and
 * constructs the implementation, whose initialize assigns a Provider for each binding in
 * dependency order. Bound arguments become InstanceFactory providers. Bindings wrapped in
 * DoubleCheck create their object on the first get and return that same object afterwards for this
 * component, while the others call their factory again on each get. Both inject methods fill the
 * same LegacyBindingActivity fields. The application Context is pulled from the application
 * component through ContextProvider.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ixtenix.engine.EngineBinding;
import com.ixtenix.engine.EngineGameCenter;
import com.ixtenix.engine.EngineHelper;
import com.ixtenix.engine.LegacyEngineBinding;
import com.ixtenix.engine.NavigationEngineHandler;
import com.ixtenix.engine.adapter.InterstitialCrosspromoFactory;
import com.ixtenix.engine.billing.BillingBinding;
import com.ixtenix.engine.compliance.ComplianceManagerWrapper;
import com.ixtenix.engine.compliance.ComplianceManagerWrapper_Factory;
import com.ixtenix.engine.gamewall.GameWallPlugin;
import com.ixtenix.engine.inventory.InventoryBinding;
import com.ixtenix.engine.inventory.felis.FelisInventoryBinding_Factory;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.engine.messaging.EngineMessengerImpl_Factory;
import com.ixtenix.engine.store.settings.BaseStoreSettings;
import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.base.loader.LoaderImpl_Factory;
import com.ixtenix.felis.billing.api.Billing;
import com.ixtenix.felis.inventory.Inventory;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManagerImpl_Factory;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsTracker;
import com.ixtenix.funnetworks.pua.di.ThirdPartyAnalyticsModule_Companion_ProvideTrackerListFactory;
import com.ixtenix.sabretooth.LegacyBindingActivity;
import com.ixtenix.sabretooth.MainActivity;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * The activity component: per-activity bindings over the five bound instances and the
 * application component; @ActivityScope bindings are held once per component.
 */
public final class DaggerSabretoothComponent {
  private DaggerSabretoothComponent() {
  }

  public static SabretoothComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SabretoothComponent.Factory {
    @Override
    public SabretoothComponent create(LifecycleOwner lifecycleOwner, EngineBinding engineBinding,
        LegacyEngineBinding legacyEngineBinding, FragmentActivity activity,
        SabretoothApplicationComponent appComponent) {
      // Because each argument is checked here, the InstanceFactory providers below can hand out
      // bound objects without further checks.
      Preconditions.checkNotNull(lifecycleOwner);
      Preconditions.checkNotNull(engineBinding);
      Preconditions.checkNotNull(legacyEngineBinding);
      Preconditions.checkNotNull(activity);
      Preconditions.checkNotNull(appComponent);
      return new SabretoothComponentImpl(appComponent, lifecycleOwner, engineBinding, legacyEngineBinding, activity);
    }
  }

  private static final class SabretoothComponentImpl implements SabretoothComponent {
    private final SabretoothComponentImpl sabretoothComponentImpl = this;

    /**
     * Each provider field is assigned once in initialize. A provider built from another must come
     * after it there, or the factory would receive a null provider.
     */
    private Provider<FragmentActivity> activityProvider;

    private Provider<Activity> provideActivityProvider;

    private Provider<Context> contextProvider;

    private Provider<LifecycleOwner> lifecycleOwnerProvider;

    private Provider<EngineBinding> engineBindingProvider;

    private Provider<LegacyEngineBinding> legacyEngineBindingProvider;

    private Provider<Loader> bindLoaderProvider;

    private Provider<EngineMessenger> bindEngineMessengerProvider;

    private Provider<List<ThirdPartyAnalyticsTracker>> provideTrackerListProvider;

    private Provider<ThirdPartyAnalyticsManager> bindThirdPartyAnalyticsProvider;

    private Provider<Billing> provideFelisBillingProvider;

    private Provider<BillingBinding> provideBillingBindingProvider;

    private Provider<Inventory> provideInventoryProvider;

    private Provider<RelativeLayout> provideBannerHostContainerProvider;

    private Provider<InterstitialCrosspromoFactory> provideInterstitialCrosspromoFactoryProvider;

    private Provider<InventoryBinding> bindInventoryBindingProvider;

    private Provider<ComplianceManagerWrapper> complianceManagerWrapperProvider;

    private Provider<GameWallPlugin> provideGameWallPluginProvider;

    private Provider<SharedPreferences> provideAppSharedPreferencesProvider;

    private Provider<BaseStoreSettings> provideBaseStoreSettingsProvider;

    private Provider<EngineGameCenter> provideEngineGameCenterProvider;

    private Provider<NavigationEngineHandler> provideNavigationEngineHandlerProvider;

    private Provider<EngineHelper> provideEngineHelperProvider;

    private SabretoothComponentImpl(SabretoothApplicationComponent appComponentParam,
        LifecycleOwner lifecycleOwnerParam, EngineBinding engineBindingParam,
        LegacyEngineBinding legacyEngineBindingParam, FragmentActivity activityParam) {
      initialize(appComponentParam, lifecycleOwnerParam, engineBindingParam, legacyEngineBindingParam, activityParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SabretoothApplicationComponent appComponentParam,
        final LifecycleOwner lifecycleOwnerParam, final EngineBinding engineBindingParam,
        final LegacyEngineBinding legacyEngineBindingParam,
        final FragmentActivity activityParam) {
      // An InstanceFactory returns the bound object itself on every get.
      this.activityProvider = InstanceFactory.create(activityParam);
      // The plain Activity is derived from the FragmentActivity by the module. This binding is
      // unscoped, so the module method runs on each get.
      this.provideActivityProvider = SabretoothModule_Companion_ProvideActivity$application_unityReleaseFactory.create(activityProvider);
      // The Context comes from the application component, not from the activity.
      this.contextProvider = new ContextProvider(appComponentParam);
      this.lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwnerParam);
      this.engineBindingProvider = InstanceFactory.create(engineBindingParam);
      this.legacyEngineBindingProvider = InstanceFactory.create(legacyEngineBindingParam);
      // DoubleCheck makes the Loader a single object per component. The raw Provider cast fits the
      // implementation's factory to the interface-typed field.
      this.bindLoaderProvider = DoubleCheck.provider((Provider) LoaderImpl_Factory.create(contextProvider));
      this.bindEngineMessengerProvider = DoubleCheck.provider((Provider) EngineMessengerImpl_Factory.create(engineBindingProvider));
      // The tracker list is unscoped, but its only user here is the scoped analytics manager, so
      // it is built once for that manager.
      this.provideTrackerListProvider = ThirdPartyAnalyticsModule_Companion_ProvideTrackerListFactory.create(bindLoaderProvider);
      this.bindThirdPartyAnalyticsProvider = DoubleCheck.provider((Provider) ThirdPartyAnalyticsManagerImpl_Factory.create(contextProvider, lifecycleOwnerProvider, provideTrackerListProvider));
      // Unscoped: each get calls the module again, once for the billing binding and once for the
      // activity's billing field.
      this.provideFelisBillingProvider = SabretoothModule_Companion_ProvideFelisBilling$application_unityReleaseFactory.create();
      this.provideBillingBindingProvider = DoubleCheck.provider(SabretoothModule_Companion_ProvideBillingBinding$application_unityReleaseFactory.create(activityProvider, provideFelisBillingProvider, bindEngineMessengerProvider, bindThirdPartyAnalyticsProvider));
      this.provideInventoryProvider = DoubleCheck.provider(SabretoothModule_Companion_ProvideInventory$application_unityReleaseFactory.create(activityProvider));
      this.provideBannerHostContainerProvider = DoubleCheck.provider(SabretoothModule_Companion_ProvideBannerHostContainer$application_unityReleaseFactory.create(provideActivityProvider));
      this.provideInterstitialCrosspromoFactoryProvider = DoubleCheck.provider(SabretoothModule_Companion_ProvideInterstitialCrosspromoFactory$application_unityReleaseFactory.create(engineBindingProvider));
      // The inventory binding depends on seven providers, all assigned above. On its first get it
      // also creates its scoped dependencies.
      this.bindInventoryBindingProvider = DoubleCheck.provider((Provider) FelisInventoryBinding_Factory.create(provideInventoryProvider, provideBannerHostContainerProvider, bindEngineMessengerProvider, provideBillingBindingProvider, bindThirdPartyAnalyticsProvider, provideInterstitialCrosspromoFactoryProvider, contextProvider));
      // ComplianceManagerWrapper is unscoped, so each get, including each injection, goes through
      // its factory again.
      this.complianceManagerWrapperProvider = ComplianceManagerWrapper_Factory.create(provideActivityProvider, lifecycleOwnerProvider, bindEngineMessengerProvider);
      this.provideGameWallPluginProvider = DoubleCheck.provider(SabretoothModule_Companion_ProvideGameWallPlugin$application_unityReleaseFactory.create(provideActivityProvider, bindEngineMessengerProvider, engineBindingProvider, provideBillingBindingProvider, provideInventoryProvider));
      this.provideAppSharedPreferencesProvider = DoubleCheck.provider(SabretoothModule_Companion_ProvideAppSharedPreferences$application_unityReleaseFactory.create(contextProvider));
      this.provideBaseStoreSettingsProvider = DoubleCheck.provider(SabretoothModule_Companion_ProvideBaseStoreSettings$application_unityReleaseFactory.create(provideActivityProvider, bindLoaderProvider));
      this.provideEngineGameCenterProvider = DoubleCheck.provider(SabretoothModule_Companion_ProvideEngineGameCenter$application_unityReleaseFactory.create(provideActivityProvider, provideBaseStoreSettingsProvider, bindEngineMessengerProvider));
      // Unscoped, but its only user here is the scoped EngineHelper, so it is asked for once per
      // component.
      this.provideNavigationEngineHandlerProvider = SabretoothModule_Companion_ProvideNavigationEngineHandler$application_unityReleaseFactory.create(engineBindingProvider, bindInventoryBindingProvider);
      // The loading screen, analytics and connectivity observer factories are built inline and not
      // kept in fields. Since EngineHelper is scoped, each is asked for once.
      this.provideEngineHelperProvider = DoubleCheck.provider(SabretoothModule_Companion_ProvideEngineHelper$application_unityReleaseFactory.create(provideAppSharedPreferencesProvider, activityProvider, bindEngineMessengerProvider, legacyEngineBindingProvider, provideEngineGameCenterProvider, provideGameWallPluginProvider, SabretoothModule_Companion_ProvideLoadingScreen$application_unityReleaseFactory.create(bindLoaderProvider), SabretoothModule_Companion_ProvideAnalytics$application_unityReleaseFactory.create(), bindThirdPartyAnalyticsProvider, SabretoothModule_Companion_ProvideConnectivityObserver$application_unityReleaseFactory.create(), provideNavigationEngineHandlerProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      // MainActivity goes through the LegacyBindingActivity path, so only fields declared there
      // are filled.
      injectLegacyBindingActivity(activity);
    }

    @Override
    public void inject(LegacyBindingActivity activity) {
      injectLegacyBindingActivity(activity);
    }

    /**
     * Scoped providers give every activity injected by this component the same objects. Analytics
     * and navigation come from direct calls to static module methods, and navigation is built from
     * the bound FragmentActivity.
     */
    private LegacyBindingActivity injectLegacyBindingActivity(LegacyBindingActivity instance) {
      // This first get builds the inventory binding along with its scoped dependencies, so the
      // later lines reuse the billing binding, messenger, inventory and banner container it
      // created.
      instance.inventoryBinding = bindInventoryBindingProvider.get();
      instance.billingBinding = provideBillingBindingProvider.get();
      instance.complianceWrapper = complianceManagerWrapperProvider.get();
      instance.analytics = SabretoothModule_Companion_ProvideAnalytics$application_unityReleaseFactory.provideAnalytics$application_unityRelease();
      instance.engineMessenger = bindEngineMessengerProvider.get();
      instance.gwp = provideGameWallPluginProvider.get();
      instance.engineHelper = provideEngineHelperProvider.get();
      instance.navigation = SabretoothModule_Companion_ProvideNavigation$application_unityReleaseFactory.provideNavigation$application_unityRelease(activityProvider.get());
      instance.inventory = provideInventoryProvider.get();
      // Billing is unscoped, so this get asks the module again.
      instance.billing = provideFelisBillingProvider.get();
      instance.bannerHostContainer = provideBannerHostContainerProvider.get();
      return instance;
    }

    private static final class ContextProvider implements Provider<Context> {
      private final SabretoothApplicationComponent sabretoothApplicationComponent;

      ContextProvider(SabretoothApplicationComponent sabretoothApplicationComponent) {
        this.sabretoothApplicationComponent = sabretoothApplicationComponent;
      }

      @Override
      public Context get() {
        // Each call asks the application component again. A null Context throws
        // NullPointerException here instead of reaching a factory.
        return Preconditions.checkNotNullFromComponent(sabretoothApplicationComponent.getContext());
      }
    }
  }
}
