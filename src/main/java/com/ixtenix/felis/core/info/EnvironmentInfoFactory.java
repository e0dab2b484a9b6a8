/*
 * Assembles an EnvironmentInfoImpl for Dagger from seven Providers. On each get(), six
 * dependencies are resolved at once. SharedPreferences is wrapped in a Lazy, so it is loaded only
 * when the built object first asks for it. The factory keeps no instance, so every get() returns a
 * new EnvironmentInfoImpl with its own Lazy wrapper.
 */
package com.ixtenix.felis.core.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.felis.core.applicationstate.ApplicationState;
import com.ixtenix.felis.core.info.uid.UidProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class EnvironmentInfoFactory implements Factory<EnvironmentInfoImpl> {
  private final Provider<ApplicationState> applicationStateProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UidProvider> uidProvider;

  /**
   * This is the only dependency passed on lazily; the other Providers are called during get().
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public EnvironmentInfoFactory(Provider<ApplicationState> applicationStateProvider,
      Provider<Context> contextProvider, Provider<UidProvider> uidProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.applicationStateProvider = applicationStateProvider;
    this.contextProvider = contextProvider;
    this.uidProvider = uidProvider;
    this.preferencesProvider = preferencesProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * The argument order here must match the EnvironmentInfoImpl constructor. Context and
   * UidProvider share no type with any other parameter, so a swap would fail to compile. A swap
   * between two parameters of the same type would not.
   */
  public static EnvironmentInfoImpl newInstance(ApplicationState applicationState,
      Context context, UidProvider uidProvider, Lazy<SharedPreferences> preferences,
      CoroutineDispatcher dispatcher, CoroutineScope scope, DeviceInfo deviceInfo) {
    return new EnvironmentInfoImpl(applicationState, context, uidProvider, preferences, dispatcher, scope, deviceInfo);
  }

  public static EnvironmentInfoFactory create(Provider<ApplicationState> applicationStateProvider,
      Provider<Context> contextProvider, Provider<UidProvider> uidProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new EnvironmentInfoFactory(applicationStateProvider, contextProvider, uidProvider, preferencesProvider, dispatcherProvider, scopeProvider, deviceInfoProvider);
  }

  @Override
  public EnvironmentInfoImpl get() {
    // The Lazy created here calls preferencesProvider at most once, the first time its get() runs,
    // and returns the cached value after that.
    return newInstance(applicationStateProvider.get(), contextProvider.get(), uidProvider.get(), DoubleCheck.lazy(preferencesProvider), dispatcherProvider.get(), scopeProvider.get(), deviceInfoProvider.get());
  }
}
