/*
 * Produces NavigationBackground objects for Dagger by forwarding a context, an EnvironmentInfo,
 * main and default dispatchers and a coroutine scope to ScreenCaptureModule's provider method.
 * get() resolves the first four providers immediately. The scope is wrapped with DoubleCheck.lazy,
 * so it is fetched only when the created object first asks for it and is then reused by that
 * object. The class mirrors BackgroundNavigationImplFactoryAlt and differs only in how newInstance
 * reaches provideScreenCapture.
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

public final class BackgroundNavigationImplFactory implements Factory<NavigationBackground> {
  private final Provider<Context> contextProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  // Kept as a provider rather than a value so that get() can defer it. The two dispatcher
  // providers have the same type and are told apart only by their position.
  private final Provider<CoroutineScope> scopeProvider;

  public BackgroundNavigationImplFactory(Provider<Context> contextProvider,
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
    // A new Lazy is built on each call, so the cached scope belongs to one NavigationBackground
    // and is not shared with the objects returned by later calls.
    return newInstance(contextProvider.get(), environmentInfoProvider.get(), mainDispatcherProvider.get(), defaultDispatcherProvider.get(), DoubleCheck.lazy(scopeProvider));
  }

  public static BackgroundNavigationImplFactory create(Provider<Context> contextProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new BackgroundNavigationImplFactory(contextProvider, environmentInfoProvider, mainDispatcherProvider, defaultDispatcherProvider, scopeProvider);
  }

  public static NavigationBackground newInstance(Context context,
      EnvironmentInfo environmentInfo, CoroutineDispatcher mainDispatcher,
      CoroutineDispatcher defaultDispatcher, Lazy<CoroutineScope> scope) {
    // Calls through ScreenCaptureModule.Companion, unlike BackgroundNavigationImplFactoryAlt,
    // which calls the static provideScreenCapture.
    return ScreenCaptureModule.Companion.provideScreenCapture(context, environmentInfo, mainDispatcher, defaultDispatcher, scope);
  }
}
