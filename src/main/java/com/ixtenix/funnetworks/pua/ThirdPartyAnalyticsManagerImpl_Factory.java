/*
 * Builds ThirdPartyAnalyticsManagerImpl instances for Dagger from three providers: a Context, a
 * LifecycleOwner and a list of trackers. The constructor and create only store the providers. Each
 * get() pulls a value from every provider and passes them to newInstance, so this factory caches
 * no manager itself.
 */
package com.ixtenix.funnetworks.pua;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class ThirdPartyAnalyticsManagerImpl_Factory implements Factory<ThirdPartyAnalyticsManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  private final Provider<List<ThirdPartyAnalyticsTracker>> trackersProvider;

  public ThirdPartyAnalyticsManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<List<ThirdPartyAnalyticsTracker>> trackersProvider) {
    this.contextProvider = contextProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.trackersProvider = trackersProvider;
  }

  @Override
  public ThirdPartyAnalyticsManagerImpl get() {
    // Providers are read in constructor-argument order. Whether each call yields a shared or a
    // fresh object depends on how those providers were built.
    return newInstance(contextProvider.get(), lifecycleOwnerProvider.get(), trackersProvider.get());
  }

  public static ThirdPartyAnalyticsManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<List<ThirdPartyAnalyticsTracker>> trackersProvider) {
    return new ThirdPartyAnalyticsManagerImpl_Factory(contextProvider, lifecycleOwnerProvider, trackersProvider);
  }

  public static ThirdPartyAnalyticsManagerImpl newInstance(Context context,
      LifecycleOwner lifecycleOwner, List<ThirdPartyAnalyticsTracker> trackers) {
    // Static so that a caller already holding the three values can build a manager without any
    // providers.
    return new ThirdPartyAnalyticsManagerImpl(context, lifecycleOwner, trackers);
  }
}
