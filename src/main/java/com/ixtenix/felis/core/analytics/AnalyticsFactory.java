package com.ixtenix.felis.core.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds an Analytics2 from a LegacyEventMapper and a CoroutineScope, both resolved eagerly on
 * each get().
 */
public final class AnalyticsFactory implements Factory<Analytics2> {
  private final Provider<LegacyEventMapper> payloadBuilderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public AnalyticsFactory(Provider<LegacyEventMapper> payloadBuilderProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.payloadBuilderProvider = payloadBuilderProvider;
    this.scopeProvider = scopeProvider;
  }

  public static Analytics2 newInstance(LegacyEventMapper payloadBuilder, CoroutineScope scope) {
    return new Analytics2(payloadBuilder, scope);
  }

  public static AnalyticsFactory create(Provider<LegacyEventMapper> payloadBuilderProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new AnalyticsFactory(payloadBuilderProvider, scopeProvider);
  }

  @Override
  public Analytics2 get() {
    // Each call yields a new Analytics2; sharing one instance depends on how this factory is
    // bound.
    return newInstance(payloadBuilderProvider.get(), scopeProvider.get());
  }
}
