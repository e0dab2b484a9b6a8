/*
 * Creates ApplicationStateImpl for Dagger: get() reads the Application from the stored provider at
 * call time and hands it to newInstance, so every get() constructs a new object.
 */
package com.ixtenix.felis.core.applicationstate;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationStateFactory implements Factory<ApplicationStateImpl> {
  private final Provider<Application> applicationProvider;

  public ApplicationStateFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationStateImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static ApplicationStateFactory create(Provider<Application> applicationProvider) {
    return new ApplicationStateFactory(applicationProvider);
  }

  /**
   * Lets a caller that already holds an Application build the object directly; get() also goes
   * through here.
   */
  public static ApplicationStateImpl newInstance(Application application) {
    return new ApplicationStateImpl(application);
  }
}
