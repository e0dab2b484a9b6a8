/*
 * Has the same wiring as BackgroundNavigationImplFactory: it turns five providers into a
 * NavigationBackground by calling ScreenCaptureModule.provideScreenCapture, here through its
 * static form. The context, EnvironmentInfo and both dispatchers are resolved on every get(),
 * while the CoroutineScope is deferred behind a DoubleCheck lazy wrapper.
 */
package com.ixtenix.felis.navigation.di;

import android.content.Context;

import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.navigation.impl.background.NavigationBackground;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"unchecked", "rawtypes"})

public final class BackgroundNavigationImplFactoryAlt implements Factory<NavigationBackground> {
  private final Provider<Context> contextProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  // The main and default dispatchers share one type, so swapping their order in create or in the
  // constructor would still compile but would pass the wrong dispatcher.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public BackgroundNavigationImplFactoryAlt(Provider<Context> contextProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.environmentInfoProvider = environmentInfoProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NavigationBackground get() {
    // Arguments are evaluated left to right, so the context provider is asked first. The scope
    // provider is not called here at all; it runs only when the Lazy is first used, and that first
    // result is kept for later uses of the same Lazy.
    return newInstance(contextProvider.get(), environmentInfoProvider.get(), mainDispatcherProvider.get(), defaultDispatcherProvider.get(), DoubleCheck.lazy(scopeProvider));
  }

  public static BackgroundNavigationImplFactoryAlt create(Provider<Context> contextProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new BackgroundNavigationImplFactoryAlt(contextProvider, environmentInfoProvider, mainDispatcherProvider, defaultDispatcherProvider, scopeProvider);
  }

  public static NavigationBackground newInstance(Context context,
      EnvironmentInfo environmentInfo, CoroutineDispatcher mainDispatcher,
      CoroutineDispatcher defaultDispatcher, Lazy<CoroutineScope> scope) {
    return ScreenCaptureModule.provideScreenCapture(context, environmentInfo, mainDispatcher, defaultDispatcher, scope);
  }
}
