/*
 * Dagger factory for AppLifecycleTracker with no dependencies. create() hands out one shared
 * factory from InstanceHolder, while each get() constructs a separate tracker.
 */
package com.ixtenix.felis.core.session;

import dagger.internal.Factory;

public final class SessionTrackerFactory implements Factory<AppLifecycleTracker> {
  @Override
  public AppLifecycleTracker get() {
    return newInstance();
  }

  public static SessionTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppLifecycleTracker newInstance() {
    return new AppLifecycleTracker();
  }

  public static final class InstanceHolder {
    private static final SessionTrackerFactory INSTANCE = new SessionTrackerFactory();

    private InstanceHolder() {}

    public static SessionTrackerFactory getInstance() {
      return INSTANCE;
    }
  }
}
