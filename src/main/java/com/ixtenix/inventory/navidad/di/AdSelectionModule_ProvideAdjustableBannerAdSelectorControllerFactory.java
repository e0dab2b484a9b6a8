/*
 * Supplies the AdSelectorController for adjustable banners to the Dagger graph. create() stores
 * nine providers, and get() resolves each in parameter order. The values go to the static
 * provideAdjustableBannerAdSelectorController, which delegates to
 * AdSelectionModule.provideAdjustableBannerAdSelectorController and rejects a null result through
 * Dagger's Preconditions.checkNotNull. The storage provider is typed by
 * AdjustableBannerAdUnitResult, which ties this controller to the adjustable banner storage rather
 * than to any other ad format. Nothing is cached, so each get() call yields whatever the module
 * returns for freshly resolved inputs.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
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

public final class AdSelectionModule_ProvideAdjustableBannerAdSelectorControllerFactory implements Factory<AdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * Dagger matches this provider by its full generic type, so only a storage bound for
   * AdjustableBannerAdUnitResult can be supplied here.
   */
  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider;

  /**
   * This field and the next are both TaskExecutorService providers, so the compiler cannot catch
   * them being swapped. The order, adjustable-selector executor first and general executor second,
   * must stay the same in the constructor, create(), get() and the module call.
   */
  private final Provider<TaskExecutorService> adjustableSelectorControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  /**
   * PropertyChangeSupport is the java.beans helper for registering listeners and firing property
   * change events; this class passes it through unchanged and makes no use of it.
   */
  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  public AdSelectionModule_ProvideAdjustableBannerAdSelectorControllerFactory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> adjustableSelectorControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    this.adAdapterRegistryProvider = adAdapterRegistryProvider;
    this.adSelectorRegistryProvider = adSelectorRegistryProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.adjustableSelectorControllerTaskExecutorServiceProvider = adjustableSelectorControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
    this.componentRunningControllerProvider = componentRunningControllerProvider;
    this.propertyChangeSupportProvider = propertyChangeSupportProvider;
  }

  /**
   * Arguments are evaluated left to right, so the adjustable-selector executor is resolved fourth
   * and the general executor fifth. A provider that throws stops get() before any later provider
   * runs and before the module method is called.
   */
  @Override
  public AdSelectorController get() {
    return provideAdjustableBannerAdSelectorController(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), adjustableSelectorControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Static entry point the component uses to build this factory; it resolves nothing and only
   * forwards the nine providers, in the same order, to the constructor.
   */
  public static AdSelectionModule_ProvideAdjustableBannerAdSelectorControllerFactory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> adjustableSelectorControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new AdSelectionModule_ProvideAdjustableBannerAdSelectorControllerFactory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, adjustableSelectorControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * Lets the component call the module method with values it has already resolved, bypassing the
   * providers. The only logic it adds is the null check, whose failure raises a
   * NullPointerException with the message below.
   */
  public static AdSelectorController provideAdjustableBannerAdSelectorController(
      AdAdapterRegistry adAdapterRegistry, AdSelectorRegistry adSelectorRegistry,
      AdStorageController<AdjustableBannerAdUnitResult> adStorageController,
      TaskExecutorService adjustableSelectorControllerTaskExecutorService,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    return Preconditions.checkNotNull(AdSelectionModule.provideAdjustableBannerAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, adjustableSelectorControllerTaskExecutorService, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport), "Cannot return null from a non-@Nullable @Provides method");
  }
}
