/*
 * Supplies the AdSelectorController for default banners to the Dagger graph. The factory holds
 * nine providers, and get() resolves them in parameter order. It then calls the static
 * provideDefaultBannerAdSelectorController, which delegates to
 * AdSelectionModule.provideDefaultBannerAdSelectorController and passes the result through
 * Dagger's Preconditions.checkNotNull. The storage provider's DefaultBannerAdUnitResult type
 * argument is the only thing separating this wiring from the adjustable banner factory, whose
 * other dependency types are identical. No result is kept, so every get() call goes back to the
 * module.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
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

public final class AdSelectionModule_ProvideDefaultBannerAdSelectorControllerFactory implements Factory<AdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * Typed by DefaultBannerAdUnitResult, so Dagger can only supply the storage bound for default
   * banner results; a storage for another banner kind has a different key and cannot land here.
   */
  private final Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider;

  /**
   * Shares its TaskExecutorService type with the next field, so only position keeps the
   * default-selector executor and the general executor apart. Swapping them in the constructor,
   * create(), get() or the module call would still compile.
   */
  private final Provider<TaskExecutorService> defaultSelectorControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  /**
   * A java.beans PropertyChangeSupport, the standard helper for listener registration and change
   * events. This class only resolves it and hands it to the module method unchanged.
   */
  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  public AdSelectionModule_ProvideDefaultBannerAdSelectorControllerFactory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider,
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

  /**
   * The nine arguments are evaluated left to right, so the default-selector executor is obtained
   * fourth and the general executor fifth. An exception from any provider ends get() before the
   * remaining providers or the module method run.
   */
  @Override
  public AdSelectorController get() {
    return provideDefaultBannerAdSelectorController(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), defaultSelectorControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Used by the component to obtain this factory; like the constructor it only keeps the
   * providers, so no dependency is built until get() is called.
   */
  public static AdSelectionModule_ProvideDefaultBannerAdSelectorControllerFactory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<DefaultBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> defaultSelectorControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new AdSelectionModule_ProvideDefaultBannerAdSelectorControllerFactory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, defaultSelectorControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Static path for callers that already hold resolved values. Its only addition to the module
   * method is the null check, which throws a NullPointerException with the given message instead
   * of returning null.
   */
  public static AdSelectorController provideDefaultBannerAdSelectorController(
      AdAdapterRegistry adAdapterRegistry, AdSelectorRegistry adSelectorRegistry,
      AdStorageController<DefaultBannerAdUnitResult> adStorageController,
      TaskExecutorService defaultSelectorControllerTaskExecutorService,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    return Preconditions.checkNotNull(AdSelectionModule.provideDefaultBannerAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, defaultSelectorControllerTaskExecutorService, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport), "Cannot return null from a non-@Nullable @Provides method");
  }
}
