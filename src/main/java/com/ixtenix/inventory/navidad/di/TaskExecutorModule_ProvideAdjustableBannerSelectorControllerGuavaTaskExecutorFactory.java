/*
 * Supplies Dagger with the TaskExecutorService for the adjustable banner selector controller by
 * forwarding to the static method of the same name on TaskExecutorModule. The factory holds no
 * state, so one shared instance, created lazily in InstanceHolder, serves every create() call.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideAdjustableBannerSelectorControllerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideAdjustableBannerSelectorControllerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideAdjustableBannerSelectorControllerGuavaTaskExecutorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module method decides whether each call gets a new executor or a shared one; nothing here
   * caches it, and a null result becomes a NullPointerException.
   */
  public static TaskExecutorService provideAdjustableBannerSelectorControllerGuavaTaskExecutor() {
    return Preconditions.checkNotNull(TaskExecutorModule.provideAdjustableBannerSelectorControllerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideAdjustableBannerSelectorControllerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideAdjustableBannerSelectorControllerGuavaTaskExecutorFactory();
  }
}
