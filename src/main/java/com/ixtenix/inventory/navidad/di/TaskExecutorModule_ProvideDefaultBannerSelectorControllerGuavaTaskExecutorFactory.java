/*
 * Supplies Dagger with the TaskExecutorService for the default banner selector controller. The
 * stateless factory forwards to the TaskExecutorModule static method of the same name, and
 * create() returns the single instance kept in InstanceHolder.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideDefaultBannerSelectorControllerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideDefaultBannerSelectorControllerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideDefaultBannerSelectorControllerGuavaTaskExecutorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The checkNotNull wrapper turns a null from the module method into a NullPointerException here,
   * carrying the message shown.
   */
  public static TaskExecutorService provideDefaultBannerSelectorControllerGuavaTaskExecutor() {
    return Preconditions.checkNotNull(TaskExecutorModule.provideDefaultBannerSelectorControllerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideDefaultBannerSelectorControllerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideDefaultBannerSelectorControllerGuavaTaskExecutorFactory();
  }
}
