/*
 * Supplies Dagger with the TaskExecutorService for the default native selector controller. get()
 * forwards through the static provide method to TaskExecutorModule. create() returns the one
 * factory instance kept in InstanceHolder, since the factory carries no fields.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideDefaultNativeSelectorControllerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideDefaultNativeSelectorControllerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideDefaultNativeSelectorControllerGuavaTaskExecutorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static TaskExecutorService provideDefaultNativeSelectorControllerGuavaTaskExecutor() {
    return Preconditions.checkNotNull(TaskExecutorModule.provideDefaultNativeSelectorControllerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Class initialization sets INSTANCE exactly once, when create() first touches this holder, and
   * the JVM guards that step against concurrent callers.
   */
  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideDefaultNativeSelectorControllerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideDefaultNativeSelectorControllerGuavaTaskExecutorFactory();
  }
}
