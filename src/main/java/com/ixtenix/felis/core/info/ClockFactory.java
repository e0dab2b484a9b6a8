/*
 * Supplies UidTokenMigration objects that need no dependencies, through one shared factory object,
 * while each get() still builds a new instance.
 */
package com.ixtenix.felis.core.info;

import dagger.internal.Factory;

public final class ClockFactory implements Factory<UidTokenMigration> {
  @Override
  public UidTokenMigration get() {
    return newInstance();
  }

  public static ClockFactory create() {
    return InstanceHolder.getInstance();
  }

  public static UidTokenMigration newInstance() {
    return new UidTokenMigration();
  }

  /**
   * The JVM creates INSTANCE only when this holder class is first used, on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final ClockFactory INSTANCE = new ClockFactory();

    private InstanceHolder() {
    }

    public static ClockFactory getInstance() {
      return INSTANCE;
    }
  }
}
