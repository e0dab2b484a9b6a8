/*
 * Provides the VerificationRepository by calling the repository module's
 * provideVerificationRepository and failing if that returns null. The factory has no dependencies,
 * so create returns one shared instance held in InstanceHolder, which the JVM initializes only
 * when create is first called.
 */
package com.ixtenix.felis.billing.google.di;

import com.ixtenix.felis.billing.core.repository.VerificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerificationRepositoryFactory implements Factory<VerificationRepository> {
  @Override
  public VerificationRepository get() {
    return provideVerificationRepository();
  }

  public static VerificationRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VerificationRepository provideVerificationRepository() {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.VerificationRepositoryProvider.provideVerificationRepository());
  }

  public static final class InstanceHolder {
    private static final VerificationRepositoryFactory INSTANCE = new VerificationRepositoryFactory();

    private InstanceHolder() {
    }
  }
}
