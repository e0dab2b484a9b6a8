/*
 * Supplies Dagger with the TaskExecutorService for the default rewarded display controller. The
 * factory has no fields. get() calls the static provide method, which forwards to
 * TaskExecutorModule and rejects a null result, and create() hands back a single shared instance.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideDefaultRewardedDisplayControllerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideDefaultRewardedDisplayControllerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideDefaultRewardedDisplayControllerGuavaTaskExecutorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Usable without a factory instance; a null from the module triggers NullPointerException with
   * the message below.
   */
  public static TaskExecutorService provideDefaultRewardedDisplayControllerGuavaTaskExecutor() {
    return Preconditions.checkNotNull(TaskExecutorModule.provideDefaultRewardedDisplayControllerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideDefaultRewardedDisplayControllerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideDefaultRewardedDisplayControllerGuavaTaskExecutorFactory();
  }
}
