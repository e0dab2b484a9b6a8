/*
 * Supplies Dagger with the TaskExecutorService for the default native display controller by
 * delegating to the static TaskExecutorModule method. Being stateless, the factory is shared:
 * create() returns the instance that InstanceHolder builds on first use.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideDefaultNativeDisplayControllerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideDefaultNativeDisplayControllerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideDefaultNativeDisplayControllerGuavaTaskExecutorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Forwards straight to the module and fails with NullPointerException if it yields null; no
   * executor is cached here.
   */
  public static TaskExecutorService provideDefaultNativeDisplayControllerGuavaTaskExecutor() {
    return Preconditions.checkNotNull(TaskExecutorModule.provideDefaultNativeDisplayControllerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideDefaultNativeDisplayControllerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideDefaultNativeDisplayControllerGuavaTaskExecutorFactory();
  }
}
