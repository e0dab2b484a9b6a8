/*
 * Creates DefaultUidProvider instances for Dagger. It combines a set of UID sources, a
 * preferences-backed store and a file-backed store with analytics, a coroutine scope and a
 * dispatcher. Providers are captured once, and each get() builds a new DefaultUidProvider. The
 * eager dependencies are resolved in this order: preferences store, file store, analytics, scope.
 * The array and the dispatcher go through fresh DoubleCheck wrappers, so their Providers run only
 * when the built object first needs them.
 */
package com.ixtenix.felis.core.info.uid;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.info.uid.provider.FileUidProvider;
import com.ixtenix.felis.core.info.uid.provider.PreferencesUidProvider;
import com.ixtenix.felis.core.info.uid.provider.UidProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for DefaultUidProvider. It takes the UID provider array and the dispatcher as Lazy
 * values, and the rest eagerly.
 */
public final class UidManagerFactory implements Factory<DefaultUidProvider> {
  /**
   * Supplies the whole UidProvider array as one value. Because it is wrapped lazily, the array is
   * built on first use and then reused by that DefaultUidProvider.
   */
  private final Provider<UidProvider[]> uidRequestersProvider;

  private final Provider<PreferencesUidProvider> sessionProvider;

  private final Provider<FileUidProvider> storeProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public UidManagerFactory(Provider<UidProvider[]> uidRequestersProvider,
      Provider<PreferencesUidProvider> sessionProvider,
      Provider<FileUidProvider> storeProvider, Provider<Analytics> analyticsProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.uidRequestersProvider = uidRequestersProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.analyticsProvider = analyticsProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static DefaultUidProvider newInstance(Lazy<UidProvider[]> uidRequesters,
      PreferencesUidProvider session, FileUidProvider store, Analytics analytics,
      CoroutineScope scope, Lazy<CoroutineDispatcher> dispatcher) {
    // The positions of the arguments here must match the DefaultUidProvider constructor.
    return new DefaultUidProvider(uidRequesters, session, store, analytics, scope, dispatcher);
  }

  public static UidManagerFactory create(Provider<UidProvider[]> uidRequestersProvider,
      Provider<PreferencesUidProvider> sessionProvider,
      Provider<FileUidProvider> storeProvider, Provider<Analytics> analyticsProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UidManagerFactory(uidRequestersProvider, sessionProvider, storeProvider, analyticsProvider, scopeProvider, dispatcherProvider);
  }

  @Override
  public DefaultUidProvider get() {
    // Every call makes new Lazy wrappers, so two DefaultUidProvider objects never share a cached
    // array or dispatcher through this factory.
    return newInstance(DoubleCheck.lazy(uidRequestersProvider), sessionProvider.get(), storeProvider.get(), analyticsProvider.get(), scopeProvider.get(), DoubleCheck.lazy(dispatcherProvider));
  }
}
