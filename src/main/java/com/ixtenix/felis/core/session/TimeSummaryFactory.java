/*
 * Dagger factory that builds TimeSummaryImpl from lazily fetched SharedPreferences and an
 * AppLifecycleTracker resolved right away in get().
 */
package com.ixtenix.felis.core.session;

import android.content.SharedPreferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeSummaryFactory implements Factory<TimeSummaryImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AppLifecycleTracker> trackerProvider;

  public TimeSummaryFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<AppLifecycleTracker> trackerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public TimeSummaryImpl get() {
    // Whether this tracker is the same object other consumers receive depends on the scope of its
    // binding, since SessionTrackerFactory.get() makes a new tracker on each call.
    return newInstance(DoubleCheck.lazy(preferencesProvider), trackerProvider.get());
  }

  public static TimeSummaryFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<AppLifecycleTracker> trackerProvider) {
    return new TimeSummaryFactory(preferencesProvider, trackerProvider);
  }

  public static TimeSummaryImpl newInstance(Lazy<SharedPreferences> preferencesProvider,
      AppLifecycleTracker trackerProvider) {
    return new TimeSummaryImpl(preferencesProvider, trackerProvider);
  }
}
