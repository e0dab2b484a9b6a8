/*
 * Produces the AdSelectorController for the Ttftv interstitial unit through Dagger. Providers for
 * the adapter and selector registries, interstitial storage, two executors, app services, the
 * observer manager, the running controller and a PropertyChangeSupport are kept as fields. get()
 * resolves all of them on each call and routes the values through
 * provideTtftvInterstitialAdSelectorController into
 * AdSelectionModule.provideTtftvInterstitialAdSelectorController. A null result from the module is
 * turned into an exception instead of being returned.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistry;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.running.ComponentRunningController;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorController;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistry;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.beans.PropertyChangeSupport;

import javax.inject.Provider;

/**
 * Stateless apart from its providers, so one factory instance can serve repeated get() calls.
 */
public final class AdSelectionModule_ProvideTtftvInterstitialAdSelectorControllerFactory implements Factory<AdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * Typed to TtftvInterstitialAdUnitResult, which keeps storage for other units out of this
   * binding.
   */
  private final Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider;

  /**
   * Has the same type as taskExecutorServiceProvider, so only the parameter position separates the
   * two. Reordering them in any of the three signatures compiles cleanly but misroutes both
   * executors.
   */
  private final Provider<TaskExecutorService> defaultSelectorControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  /**
   * Only records the providers; nothing is resolved or built until get() runs.
   */
  public AdSelectionModule_ProvideTtftvInterstitialAdSelectorControllerFactory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> defaultSelectorControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    this.adAdapterRegistryProvider = adAdapterRegistryProvider;
    this.adSelectorRegistryProvider = adSelectorRegistryProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.defaultSelectorControllerTaskExecutorServiceProvider = defaultSelectorControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
    this.componentRunningControllerProvider = componentRunningControllerProvider;
    this.propertyChangeSupportProvider = propertyChangeSupportProvider;
  }

  @Override
  public AdSelectorController get() {
    // Each call asks every provider for a value, in this left-to-right order. A failing provider
    // stops the remaining ones and the module method.
    return provideTtftvInterstitialAdSelectorController(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), defaultSelectorControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Static factory method equivalent to calling the constructor; each call yields a fresh factory
   * with no validation of its arguments.
   */
  public static AdSelectionModule_ProvideTtftvInterstitialAdSelectorControllerFactory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> defaultSelectorControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new AdSelectionModule_ProvideTtftvInterstitialAdSelectorControllerFactory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, defaultSelectorControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Usable without providers when all nine values are already at hand, and it applies the same
   * null rule as get().
   */
  public static AdSelectorController provideTtftvInterstitialAdSelectorController(
      AdAdapterRegistry adAdapterRegistry, AdSelectorRegistry adSelectorRegistry,
      AdStorageController<TtftvInterstitialAdUnitResult> adStorageController,
      TaskExecutorService defaultSelectorControllerTaskExecutorService,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null, so callers never receive null.
    return Preconditions.checkNotNull(AdSelectionModule.provideTtftvInterstitialAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, defaultSelectorControllerTaskExecutorService, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport), "Cannot return null from a non-@Nullable @Provides method");
  }
}
