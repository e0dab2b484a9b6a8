/*
 * Supplies AdSelectorRegistryImpl instances to Dagger. It holds providers for the selector, stop
 * condition and processor factories. On each get(), it pulls one value from every provider and
 * passes them to the registry constructor.
 */
package com.ixtenix.inventory.navidad.core.selection;

import com.ixtenix.inventory.navidad.core.factories.AdSelectorFactory;
import com.ixtenix.inventory.navidad.core.factories.AdSelectorProcessorFactory;
import com.ixtenix.inventory.navidad.core.factories.StopConditionFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdSelectorRegistryImpl_Factory implements Factory<AdSelectorRegistryImpl> {
  private final Provider<AdSelectorFactory> adSelectorFactoryProvider;

  private final Provider<StopConditionFactory> stopConditionFactoryProvider;

  private final Provider<AdSelectorProcessorFactory> adSelectorProcessorFactoryProvider;

  public AdSelectorRegistryImpl_Factory(Provider<AdSelectorFactory> adSelectorFactoryProvider,
      Provider<StopConditionFactory> stopConditionFactoryProvider,
      Provider<AdSelectorProcessorFactory> adSelectorProcessorFactoryProvider) {
    this.adSelectorFactoryProvider = adSelectorFactoryProvider;
    this.stopConditionFactoryProvider = stopConditionFactoryProvider;
    this.adSelectorProcessorFactoryProvider = adSelectorProcessorFactoryProvider;
  }

  @Override
  public AdSelectorRegistryImpl get() {
    // Each call builds a new registry; whether the three factories are shared between registries
    // depends on what the providers return.
    return newInstance(adSelectorFactoryProvider.get(), stopConditionFactoryProvider.get(), adSelectorProcessorFactoryProvider.get());
  }

  public static AdSelectorRegistryImpl_Factory create(
      Provider<AdSelectorFactory> adSelectorFactoryProvider,
      Provider<StopConditionFactory> stopConditionFactoryProvider,
      Provider<AdSelectorProcessorFactory> adSelectorProcessorFactoryProvider) {
    // Only wraps the providers; none of them is asked for a value until get() is called.
    return new AdSelectorRegistryImpl_Factory(adSelectorFactoryProvider, stopConditionFactoryProvider, adSelectorProcessorFactoryProvider);
  }

  public static AdSelectorRegistryImpl newInstance(AdSelectorFactory adSelectorFactory,
      StopConditionFactory stopConditionFactory, AdSelectorProcessorFactory adSelectorProcessorFactory) {
    // Builds a registry directly from ready factories, bypassing the providers; get() also goes
    // through here.
    return new AdSelectorRegistryImpl(adSelectorFactory, stopConditionFactory, adSelectorProcessorFactory);
  }
}
