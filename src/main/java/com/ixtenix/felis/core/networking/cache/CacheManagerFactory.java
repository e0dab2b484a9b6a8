/*
 * Dagger factory for MemoryObjectCache, which needs no dependencies. One shared factory serves
 * every caller, yet each get() builds a new cache.
 */
package com.ixtenix.felis.core.networking.cache;

import dagger.internal.Factory;

public final class CacheManagerFactory implements Factory<MemoryObjectCache> {
  @Override
  public MemoryObjectCache get() {
    return newInstance();
  }

  public static CacheManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MemoryObjectCache newInstance() {
    return new MemoryObjectCache();
  }

  /**
   * The JVM creates INSTANCE only when this holder is first used, and class initialization runs
   * once even under concurrent access.
   */
  public static final class InstanceHolder {
    private static final CacheManagerFactory INSTANCE = new CacheManagerFactory();

    private InstanceHolder() {}

    public static CacheManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
