/*
 * Supplies Dagger with the TaskExecutorService bound for the adjustable banner display controller.
 * The executor itself comes from the static TaskExecutorModule method, and this stateless factory
 * only forwards to it. create() hands out one shared factory from a lazy holder.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideAdjustableBannerDisplayControllerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideAdjustableBannerDisplayControllerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideAdjustableBannerDisplayControllerGuavaTaskExecutorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException with the message below if the module method returns null, so
   * injection sites never receive null.
   */
  public static TaskExecutorService provideAdjustableBannerDisplayControllerGuavaTaskExecutor() {
    return Preconditions.checkNotNull(TaskExecutorModule.provideAdjustableBannerDisplayControllerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideAdjustableBannerDisplayControllerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideAdjustableBannerDisplayControllerGuavaTaskExecutorFactory();
  }
}
