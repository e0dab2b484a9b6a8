/*
 * Supplies the O7AdsNavidadObserverManager by asking AdDisplayComponentsModule to derive it from
 * an O7AdsNavidad instance. On each call, get() resolves the O7AdsNavidad from the stored provider
 * and passes it to the static provide method.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.O7AdsNavidad;
import com.ixtenix.inventory.navidad.core.selection.O7AdsNavidadObserverManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDisplayComponentsModule_ProvideO7AdsNavidadNotifierFactory implements Factory<O7AdsNavidadObserverManager> {
  private final Provider<O7AdsNavidad> o7AdsNavidadProvider;

  public AdDisplayComponentsModule_ProvideO7AdsNavidadNotifierFactory(
      Provider<O7AdsNavidad> o7AdsNavidadProvider) {
    this.o7AdsNavidadProvider = o7AdsNavidadProvider;
  }

  @Override
  public O7AdsNavidadObserverManager get() {
    return provideO7AdsNavidadNotifier(o7AdsNavidadProvider.get());
  }

  public static AdDisplayComponentsModule_ProvideO7AdsNavidadNotifierFactory create(
      Provider<O7AdsNavidad> o7AdsNavidadProvider) {
    return new AdDisplayComponentsModule_ProvideO7AdsNavidadNotifierFactory(o7AdsNavidadProvider);
  }

  public static O7AdsNavidadObserverManager provideO7AdsNavidadNotifier(O7AdsNavidad o7AdsNavidad) {
    // A null return from the module is turned into a NullPointerException here instead of reaching
    // the code that injects the manager.
    return Preconditions.checkNotNullFromProvides(AdDisplayComponentsModule.provideO7AdsNavidadNotifier(o7AdsNavidad));
  }
}
