/*
 * Supplies an AdSelectorRegistry to the Dagger graph: get() resolves an AdSelectorFactory and then
 * a StopConditionFactory, and hands both to AdSelectionComponentsModule.provideAdSelectorRegistry
 * through the static provideAdSelectorRegistry. That static method wraps the module call in
 * Dagger's Preconditions.checkNotNull, so a null from the module fails at once with a
 * NullPointerException carrying the shown message. Nothing is cached, so each get() asks the
 * module for a registry built from freshly resolved inputs.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.factories.AdSelectorFactory;
import com.ixtenix.inventory.navidad.core.factories.StopConditionFactory;
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdSelectionComponentsModule_ProvideAdSelectorRegistryFactory implements Factory<AdSelectorRegistry> {
  private final Provider<AdSelectorFactory> adSelectorFactoryProvider;

  private final Provider<StopConditionFactory> stopConditionFactoryProvider;

  public AdSelectionComponentsModule_ProvideAdSelectorRegistryFactory(
      Provider<AdSelectorFactory> adSelectorFactoryProvider,
      Provider<StopConditionFactory> stopConditionFactoryProvider) {
    this.adSelectorFactoryProvider = adSelectorFactoryProvider;
    this.stopConditionFactoryProvider = stopConditionFactoryProvider;
  }

  @Override
  public AdSelectorRegistry get() {
    return provideAdSelectorRegistry(adSelectorFactoryProvider.get(), stopConditionFactoryProvider.get());
  }

  public static AdSelectionComponentsModule_ProvideAdSelectorRegistryFactory create(
      Provider<AdSelectorFactory> adSelectorFactoryProvider,
      Provider<StopConditionFactory> stopConditionFactoryProvider) {
    return new AdSelectionComponentsModule_ProvideAdSelectorRegistryFactory(adSelectorFactoryProvider, stopConditionFactoryProvider);
  }

  public static AdSelectorRegistry provideAdSelectorRegistry(AdSelectorFactory adSelectorFactory,
      StopConditionFactory stopConditionFactory) {
    // The module method decides how the registry is built; this wrapper only adds the non-null
    // guarantee that callers of get() rely on.
    return Preconditions.checkNotNull(AdSelectionComponentsModule.provideAdSelectorRegistry(adSelectorFactory, stopConditionFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
