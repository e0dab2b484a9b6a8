/*
 * Supplies Dagger with the TaskExecutorService for the default banner display controller. get()
 * and the static provide method both end in the static TaskExecutorModule method, and a null
 * result is turned into a NullPointerException. create() always returns the one factory kept in
 * the holder.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideDefaultBannerDisplayControllerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideDefaultBannerDisplayControllerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideDefaultBannerDisplayControllerGuavaTaskExecutorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so callers can reach the executor without a factory instance; get() routes through
   * here.
   */
  public static TaskExecutorService provideDefaultBannerDisplayControllerGuavaTaskExecutor() {
    return Preconditions.checkNotNull(TaskExecutorModule.provideDefaultBannerDisplayControllerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideDefaultBannerDisplayControllerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideDefaultBannerDisplayControllerGuavaTaskExecutorFactory();
  }
}
