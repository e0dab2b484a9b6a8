/*
 * Supplies an O7AdsNavidadObserverManager by passing the O7AdsNavidad instance from its provider
 * to AdDisplayComponentsModule.Companion.provideO7AdsNavidadNotifier; every get() call fetches the
 * instance and calls the module method again.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.O7AdsNavidad;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_Companion_ProvideO7AdsNavidadNotifierFactory implements Factory<O7AdsNavidadObserverManager> {
  /**
   * Read only inside get(), so O7AdsNavidad is not resolved when this factory is constructed.
   */
  private final Provider<O7AdsNavidad> o7AdsNavidadProvider;

  public AdDisplayComponentsModule_Companion_ProvideO7AdsNavidadNotifierFactory(
      Provider<O7AdsNavidad> o7AdsNavidadProvider) {
    this.o7AdsNavidadProvider = o7AdsNavidadProvider;
  }

  @Override
  public O7AdsNavidadObserverManager get() {
    return provideO7AdsNavidadNotifier(o7AdsNavidadProvider.get());
  }

  /**
   * Static form of the constructor.
   */
  public static AdDisplayComponentsModule_Companion_ProvideO7AdsNavidadNotifierFactory create(
      Provider<O7AdsNavidad> o7AdsNavidadProvider) {
    return new AdDisplayComponentsModule_Companion_ProvideO7AdsNavidadNotifierFactory(o7AdsNavidadProvider);
  }

  public static O7AdsNavidadObserverManager provideO7AdsNavidadNotifier(O7AdsNavidad o7AdsNavidad) {
    // A null manager returned by the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.Companion.provideO7AdsNavidadNotifier(o7AdsNavidad));
  }
}
