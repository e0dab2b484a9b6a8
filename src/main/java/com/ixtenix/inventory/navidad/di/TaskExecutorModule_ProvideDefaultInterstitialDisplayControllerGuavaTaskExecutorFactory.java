/*
 * Supplies Dagger with the TaskExecutorService for the default interstitial display controller.
 * get() calls the static provide method, which asks TaskExecutorModule for the executor and
 * rejects null. Because the factory has no fields, create() can share one instance made lazily by
 * the holder class.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideDefaultInterstitialDisplayControllerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideDefaultInterstitialDisplayControllerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideDefaultInterstitialDisplayControllerGuavaTaskExecutorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static TaskExecutorService provideDefaultInterstitialDisplayControllerGuavaTaskExecutor(
      ) {
    return Preconditions.checkNotNull(TaskExecutorModule.provideDefaultInterstitialDisplayControllerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideDefaultInterstitialDisplayControllerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideDefaultInterstitialDisplayControllerGuavaTaskExecutorFactory();
  }
}
