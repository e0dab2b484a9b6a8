/*
 * Builds the UidProvider array for Dagger by handing eight resolved dependencies to the static
 * EnvironmentModule.uidProviders. create() passes one provider per dependency to the constructor,
 * which stores them by position. get() resolves them all and calls provideUidProviders with the
 * values in the same order. That static method runs the module and rejects a null array. The
 * factory keeps no result, so caching, if any, comes from a scoped wrapper set up by the
 * component.
 */
package com.ixtenix.felis.core.di.module;

import android.content.Context;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.applicationstate.ApplicationState;
import com.ixtenix.felis.core.info.InstalledAppsProvider;
import com.ixtenix.felis.core.info.uid.provider.UidProvider;
import com.ixtenix.felis.core.info.uid.provider.UidRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for the UidProvider array built by the static EnvironmentModule.uidProviders;
 * only providers are stored, so every get() resolves all eight dependencies again and builds a new
 * array.
 */
public final class EnvironmentModule_UidProvidersFactory implements Factory<UidProvider[]> {
  private final Provider<ApplicationState> stateProvider;

  private final Provider<Context> contextProvider;

  private final Provider<InstalledAppsProvider> installedAppsProvider;

  /**
   * The field is named uidSource but holds the UidRequestManager binding, matching the module's
   * uidSource parameter.
   */
  private final Provider<UidRequestManager> uidSourceProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The three dispatcher providers share a type and differ only by position; their order decides
   * which dispatcher the module receives for each role.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider1;

  private final Provider<CoroutineDispatcher> dispatcherProvider2;

  private final Provider<CoroutineDispatcher> dispatcherProvider3;

  /**
   * Parameter order must match the field assignments and the argument order in get(); swapping two
   * dispatcher providers still compiles but rewires them silently.
   */
  public EnvironmentModule_UidProvidersFactory(Provider<ApplicationState> stateProvider,
      Provider<Context> contextProvider, Provider<InstalledAppsProvider> installedAppsProvider,
      Provider<UidRequestManager> uidSourceProvider, Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider1,
      Provider<CoroutineDispatcher> dispatcherProvider2,
      Provider<CoroutineDispatcher> dispatcherProvider3) {
    // Each parameter goes into the field of the same name; mixing up the three same-typed
    // dispatcher fields would go unnoticed until runtime.
    this.stateProvider = stateProvider;
    this.contextProvider = contextProvider;
    this.installedAppsProvider = installedAppsProvider;
    this.uidSourceProvider = uidSourceProvider;
    this.analyticsProvider = analyticsProvider;
    this.dispatcherProvider1 = dispatcherProvider1;
    this.dispatcherProvider2 = dispatcherProvider2;
    this.dispatcherProvider3 = dispatcherProvider3;
  }

  @Override
  public UidProvider[] get() {
    // Every provider is resolved here before the module is called, whether or not the module uses
    // each value.
    return provideUidProviders(stateProvider.get(), contextProvider.get(), installedAppsProvider.get(), uidSourceProvider.get(), analyticsProvider.get(), dispatcherProvider1.get(), dispatcherProvider2.get(), dispatcherProvider3.get());
  }

  /**
   * This static entry point forwards the eight providers by position to the constructor, so the
   * ordering rule above applies to its parameters as well.
   */
  public static EnvironmentModule_UidProvidersFactory create(Provider<ApplicationState> stateProvider,
      Provider<Context> contextProvider, Provider<InstalledAppsProvider> installedAppsProvider,
      Provider<UidRequestManager> uidSourceProvider, Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider1,
      Provider<CoroutineDispatcher> dispatcherProvider2,
      Provider<CoroutineDispatcher> dispatcherProvider3) {
    return new EnvironmentModule_UidProvidersFactory(stateProvider, contextProvider, installedAppsProvider, uidSourceProvider, analyticsProvider, dispatcherProvider1, dispatcherProvider2, dispatcherProvider3);
  }

  /**
   * A component may call this directly with values it has already resolved, without a factory
   * instance. The dispatcher arguments keep the positional roles of dispatcherProvider1 to
   * dispatcherProvider3.
   */
  public static UidProvider[] provideUidProviders(ApplicationState state, Context context,
      InstalledAppsProvider installedAppsProvider, UidRequestManager uidSource,
      Analytics analytics, CoroutineDispatcher dispatcherProvider1,
      CoroutineDispatcher dispatcherProvider2, CoroutineDispatcher dispatcherProvider3) {
    // A null array from the module raises an exception here, while an empty array passes the
    // check.
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.uidProviders(state, context, installedAppsProvider, uidSource, analytics, dispatcherProvider1, dispatcherProvider2, dispatcherProvider3));
  }
}
