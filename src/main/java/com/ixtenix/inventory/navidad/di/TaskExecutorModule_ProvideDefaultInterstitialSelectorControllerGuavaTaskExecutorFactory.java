/*
 * Supplies Dagger with the TaskExecutorService for the default interstitial selector controller,
 * obtained from the static TaskExecutorModule method on each get(). The factory keeps no state, so
 * create() returns one shared instance held in a lazily initialized nested class.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorModule_ProvideDefaultInterstitialSelectorControllerGuavaTaskExecutorFactory implements Factory<TaskExecutorService> {
  @Override
  public TaskExecutorService get() {
    return provideDefaultInterstitialSelectorControllerGuavaTaskExecutor();
  }

  public static TaskExecutorModule_ProvideDefaultInterstitialSelectorControllerGuavaTaskExecutorFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method is not passed on: checkNotNull throws NullPointerException with
   * the message below.
   */
  public static TaskExecutorService provideDefaultInterstitialSelectorControllerGuavaTaskExecutor(
      ) {
    return Preconditions.checkNotNull(TaskExecutorModule.provideDefaultInterstitialSelectorControllerGuavaTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final TaskExecutorModule_ProvideDefaultInterstitialSelectorControllerGuavaTaskExecutorFactory INSTANCE = new TaskExecutorModule_ProvideDefaultInterstitialSelectorControllerGuavaTaskExecutorFactory();
  }
}
