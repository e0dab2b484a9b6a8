/*
 * Yields a File from EnvironmentInfo by calling PersistenceModule.provideStorageCacheDir. get()
 * reads the provider and delegates to the static provideFile.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.info.EnvironmentInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class EnvironmentDirFactory implements Factory<File> {
  private final Provider<EnvironmentInfo> environmentInfoProvider;

  public EnvironmentDirFactory(Provider<EnvironmentInfo> environmentInfoProvider) {
    this.environmentInfoProvider = environmentInfoProvider;
  }

  @Override
  public File get() {
    return provideFile(environmentInfoProvider.get());
  }

  public static EnvironmentDirFactory create(
      Provider<EnvironmentInfo> environmentInfoProvider) {
    return new EnvironmentDirFactory(environmentInfoProvider);
  }

  public static File provideFile(EnvironmentInfo environmentInfo) {
    // The module's File is returned as is. A null one throws NullPointerException here, so
    // injected File values are never null.
    return Preconditions.checkNotNullFromProvides(
        PersistenceModule.provideStorageCacheDir(environmentInfo));
  }
}
