/*
 * Supplies Dagger with the banner TaskExecutorService by forwarding get() to the static
 * TaskExecutorModule provider and failing fast on null. create() returns a single lazily built
 * factory, which is enough since the factory has no fields.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideBannerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideBannerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideBannerGuavaTaskExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TaskExecutorService provideBannerGuavaTaskExecutor() {
    return Preconditions.checkNotNull(TaskExecutorModule.provideBannerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Initialized once, on first access, by JVM class loading.
   */
  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideBannerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideBannerGuavaTaskExecutorFactory();
  }
}
