/*
 * Dagger factory that builds an O7AnalyticsEventStoreImpl from a DAO provider and a sender
 * provider. get() reads both providers each time it is called and passes the results to
 * newInstance, which calls the constructor with the DAO first and the sender second.
 */
package com.ixtenix.felis.core.analytics.tracker.o7;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventSubmitterFactory implements Factory<O7AnalyticsEventStoreImpl> {
  private final Provider<O7AnalyticsEventsDao> daoProvider;

  private final Provider<O7AnalyticsEventsSender> sendPolicyProvider;

  public EventSubmitterFactory(Provider<O7AnalyticsEventsDao> daoProvider,
      Provider<O7AnalyticsEventsSender> sendPolicyProvider) {
    this.daoProvider = daoProvider;
    this.sendPolicyProvider = sendPolicyProvider;
  }

  @Override
  public O7AnalyticsEventStoreImpl get() {
    // Both providers are read at call time, so each get() builds a new store.
    return newInstance(daoProvider.get(), sendPolicyProvider.get());
  }

  public static EventSubmitterFactory create(Provider<O7AnalyticsEventsDao> daoProvider,
      Provider<O7AnalyticsEventsSender> sendPolicyProvider) {
    return new EventSubmitterFactory(daoProvider, sendPolicyProvider);
  }

  public static O7AnalyticsEventStoreImpl newInstance(O7AnalyticsEventsDao dao,
      O7AnalyticsEventsSender sendPolicy) {
    return new O7AnalyticsEventStoreImpl(dao, sendPolicy);
  }
}
