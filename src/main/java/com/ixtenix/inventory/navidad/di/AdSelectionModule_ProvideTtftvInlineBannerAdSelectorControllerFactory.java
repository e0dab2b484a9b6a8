/*
 * Supplies the AdSelectorController for the Ttftv inline banner unit to Dagger. Nine providers are
 * captured at construction or through create. Each get() resolves them and forwards the values
 * through provideTtftvInlineBannerAdSelectorController to
 * AdSelectionModule.provideTtftvInlineBannerAdSelectorController, and a null result is refused.
 * Unlike its banner, interstitial and mrec counterparts, the first executor slot here is fed by
 * ttftvInlineSelectorControllerTaskExecutorServiceProvider rather than a provider named for the
 * default selector controller.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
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
 * A Dagger Factory holding only providers; it creates no value until get() is called.
 */
public final class AdSelectionModule_ProvideTtftvInlineBannerAdSelectorControllerFactory implements Factory<AdSelectorController> {
  private final Provider<AdAdapterRegistry> adAdapterRegistryProvider;

  private final Provider<AdSelectorRegistry> adSelectorRegistryProvider;

  /**
   * The type argument TtftvInlineBannerAdUnitResult means only storage for inline banner results
   * fits here.
   */
  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider;

  /**
   * This fills the first of the two TaskExecutorService slots. Because both slots share one type,
   * the compiler cannot catch a swap with taskExecutorServiceProvider; correctness rests on
   * argument order alone.
   */
  private final Provider<TaskExecutorService> ttftvInlineSelectorControllerTaskExecutorServiceProvider;

  private final Provider<TaskExecutorService> taskExecutorServiceProvider;

  private final Provider<AppServices> appServicesProvider;

  private final Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider;

  private final Provider<ComponentRunningController> componentRunningControllerProvider;

  private final Provider<PropertyChangeSupport> propertyChangeSupportProvider;

  /**
   * Assigns every provider as given and resolves none of them, so construction stays cheap and
   * free of side effects.
   */
  public AdSelectionModule_ProvideTtftvInlineBannerAdSelectorControllerFactory(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> ttftvInlineSelectorControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    this.adAdapterRegistryProvider = adAdapterRegistryProvider;
    this.adSelectorRegistryProvider = adSelectorRegistryProvider;
    this.adStorageControllerProvider = adStorageControllerProvider;
    this.ttftvInlineSelectorControllerTaskExecutorServiceProvider = ttftvInlineSelectorControllerTaskExecutorServiceProvider;
    this.taskExecutorServiceProvider = taskExecutorServiceProvider;
    this.appServicesProvider = appServicesProvider;
    this.o7AdsNavidadObserverManagerProvider = o7AdsNavidadObserverManagerProvider;
    this.componentRunningControllerProvider = componentRunningControllerProvider;
    this.propertyChangeSupportProvider = propertyChangeSupportProvider;
  }

  @Override
  public AdSelectorController get() {
    // Resolves each provider afresh on every call, left to right in argument order. An exception
    // from any provider aborts the call before the module method runs.
    return provideTtftvInlineBannerAdSelectorController(adAdapterRegistryProvider.get(), adSelectorRegistryProvider.get(), adStorageControllerProvider.get(), ttftvInlineSelectorControllerTaskExecutorServiceProvider.get(), taskExecutorServiceProvider.get(), appServicesProvider.get(), o7AdsNavidadObserverManagerProvider.get(), componentRunningControllerProvider.get(), propertyChangeSupportProvider.get());
  }

  /**
   * Builds a new factory from the same nine providers as the constructor, in the same order.
   */
  public static AdSelectionModule_ProvideTtftvInlineBannerAdSelectorControllerFactory create(
      Provider<AdAdapterRegistry> adAdapterRegistryProvider,
      Provider<AdSelectorRegistry> adSelectorRegistryProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> adStorageControllerProvider,
      Provider<TaskExecutorService> ttftvInlineSelectorControllerTaskExecutorServiceProvider,
      Provider<TaskExecutorService> taskExecutorServiceProvider,
      Provider<AppServices> appServicesProvider,
      Provider<O7AdsNavidadObserverManager> o7AdsNavidadObserverManagerProvider,
      Provider<ComponentRunningController> componentRunningControllerProvider,
      Provider<PropertyChangeSupport> propertyChangeSupportProvider) {
    return new AdSelectionModule_ProvideTtftvInlineBannerAdSelectorControllerFactory(adAdapterRegistryProvider, adSelectorRegistryProvider, adStorageControllerProvider, ttftvInlineSelectorControllerTaskExecutorServiceProvider, taskExecutorServiceProvider, appServicesProvider, o7AdsNavidadObserverManagerProvider, componentRunningControllerProvider, propertyChangeSupportProvider);
  }

  /**
   * A direct path for callers holding resolved values. It performs the same delegation and null
   * check as get(), without any providers.
   */
  public static AdSelectorController provideTtftvInlineBannerAdSelectorController(
      AdAdapterRegistry adAdapterRegistry, AdSelectorRegistry adSelectorRegistry,
      AdStorageController<TtftvInlineBannerAdUnitResult> adStorageController,
      TaskExecutorService ttftvInlineSelectorControllerTaskExecutorService,
      TaskExecutorService taskExecutorService, AppServices appServices,
      O7AdsNavidadObserverManager o7AdsNavidadObserverManager,
      ComponentRunningController componentRunningController,
      PropertyChangeSupport propertyChangeSupport) {
    // A null return from the module method becomes a NullPointerException with this message rather
    // than a null controller.
    return Preconditions.checkNotNull(AdSelectionModule.provideTtftvInlineBannerAdSelectorController(adAdapterRegistry, adSelectorRegistry, adStorageController, ttftvInlineSelectorControllerTaskExecutorService, taskExecutorService, appServices, o7AdsNavidadObserverManager, componentRunningController, propertyChangeSupport), "Cannot return null from a non-@Nullable @Provides method");
  }
}
