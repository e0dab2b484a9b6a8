/*
 * Supplies ComplianceManagerWrapper objects for dependency injection. It keeps providers for an
 * Activity, a LifecycleOwner and an EngineMessenger, resolves all three only when get is called,
 * and passes the results in that order to newInstance, which calls the wrapper's constructor.
 */
package com.ixtenix.engine.compliance;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.ixtenix.engine.messaging.EngineMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComplianceManagerWrapper_Factory implements Factory<ComplianceManagerWrapper> {
  private final Provider<Activity> legacyBindingActivityProvider;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  /**
   * Stores the providers without querying them.
   */
  public ComplianceManagerWrapper_Factory(
      Provider<Activity> legacyBindingActivityProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<EngineMessenger> engineMessengerProvider) {
    this.legacyBindingActivityProvider = legacyBindingActivityProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.engineMessengerProvider = engineMessengerProvider;
  }

  @Override
  public ComplianceManagerWrapper get() {
    // Each call resolves every provider again and builds a new wrapper.
    return newInstance(legacyBindingActivityProvider.get(), lifecycleOwnerProvider.get(), engineMessengerProvider.get());
  }

  /**
   * Same result as the constructor, exposed as a static entry point.
   */
  public static ComplianceManagerWrapper_Factory create(
      Provider<Activity> legacyBindingActivityProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<EngineMessenger> engineMessengerProvider) {
    return new ComplianceManagerWrapper_Factory(legacyBindingActivityProvider, lifecycleOwnerProvider, engineMessengerProvider);
  }

  /**
   * Builds a wrapper from resolved values, skipping the providers entirely.
   */
  public static ComplianceManagerWrapper newInstance(Activity legacyBindingActivity,
      LifecycleOwner lifecycleOwner, EngineMessenger engineMessenger) {
    return new ComplianceManagerWrapper(legacyBindingActivity, lifecycleOwner, engineMessenger);
  }
}
