/*
 * Turns an EnvironmentInfo into a File through PersistenceModule.Companion.provideStorageCacheDir,
 * with the static provideFile doing the work for get().
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.info.EnvironmentInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class EnvironmentFileFactory implements Factory<File> {
  private final Provider<EnvironmentInfo> environmentInfoProvider;

  public EnvironmentFileFactory(Provider<EnvironmentInfo> environmentInfoProvider) {
    this.environmentInfoProvider = environmentInfoProvider;
  }

  @Override
  public File get() {
    // EnvironmentInfo is fetched anew from the provider on each call, and no File is retained.
    return provideFile(environmentInfoProvider.get());
  }

  public static EnvironmentFileFactory create(
      Provider<EnvironmentInfo> environmentInfoProvider) {
    return new EnvironmentFileFactory(environmentInfoProvider);
  }

  public static File provideFile(EnvironmentInfo environmentInfo) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        PersistenceModule.Companion.provideStorageCacheDir(environmentInfo));
  }
}
