package com.ixtenix.felis.core.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds an AnalyticsImpl from a LegacyEventMapper and a CoroutineScope, both resolved eagerly on
 * each get().
 */
public final class AnalyticsFactory implements Factory<AnalyticsImpl> {
  private final Provider<LegacyEventMapper> payloadBuilderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public AnalyticsFactory(Provider<LegacyEventMapper> payloadBuilderProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.payloadBuilderProvider = payloadBuilderProvider;
    this.scopeProvider = scopeProvider;
  }

  public static AnalyticsImpl newInstance(LegacyEventMapper payloadBuilder, CoroutineScope scope) {
    return new AnalyticsImpl(payloadBuilder, scope);
  }

  public static AnalyticsFactory create(Provider<LegacyEventMapper> payloadBuilderProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new AnalyticsFactory(payloadBuilderProvider, scopeProvider);
  }

  @Override
  public AnalyticsImpl get() {
    // Each call yields a new AnalyticsImpl; sharing one instance depends on how this factory is
    // bound.
    return newInstance(payloadBuilderProvider.get(), scopeProvider.get());
  }
}
