/*
 * Dagger factory for SessionPrefsMigrator, which takes no constructor arguments. Because the
 * factory holds no state, one factory instance is kept in InstanceHolder and returned by create().
 */
package com.ixtenix.felis.core.session;

import dagger.internal.Factory;

public final class SessionStateFactory implements Factory<SessionPrefsMigrator> {
  @Override
  public SessionPrefsMigrator get() {
    // The factory is shared, but each call still constructs a separate migrator.
    return newInstance();
  }

  public static SessionStateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionPrefsMigrator newInstance() {
    return new SessionPrefsMigrator();
  }

  public static final class InstanceHolder {
    private static final SessionStateFactory INSTANCE = new SessionStateFactory();

    private InstanceHolder() {}

    public static SessionStateFactory getInstance() {
      return INSTANCE;
    }
  }
}
