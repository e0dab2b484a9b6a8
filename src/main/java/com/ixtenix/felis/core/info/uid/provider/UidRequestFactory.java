/*
 * Supplies UidRequestManager objects with no dependencies, through one shared factory object,
 * while each get() builds a new manager.
 */
package com.ixtenix.felis.core.info.uid.provider;

import dagger.internal.Factory;

public final class UidRequestFactory implements Factory<UidRequestManager> {
  @Override
  public UidRequestManager get() {
    return newInstance();
  }

  public static UidRequestFactory create() {
    return InstanceHolder.getInstance();
  }

  public static UidRequestManager newInstance() {
    return new UidRequestManager();
  }

  /**
   * The holder class defers creating INSTANCE until create() is first called, and JVM class
   * initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final UidRequestFactory INSTANCE = new UidRequestFactory();

    private InstanceHolder() {
    }

    public static UidRequestFactory getInstance() {
      return INSTANCE;
    }
  }
}
