/*
 * Supplies FelisBillingBinding objects for dependency injection. The factory holds six providers
 * and queries none of them until get is called; get then pulls one value from each, in
 * constructor-parameter order, and passes them to newInstance, which calls the FelisBillingBinding
 * constructor. create and newInstance are static entry points, the first for building the factory
 * and the second for building a binding from values already in hand.
 */
package com.ixtenix.engine.billing.felis;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.billing.api.Billing;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FelisBillingBinding_Factory implements Factory<FelisBillingBinding> {
  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  private final Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider;

  /**
   * Only stores the providers, so no dependency is resolved while the factory is being set up.
   */
  public FelisBillingBinding_Factory(Provider<Lifecycle> lifecycleProvider,
      Provider<Activity> activityProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Billing> billingProvider, Provider<EngineMessenger> engineMessengerProvider,
      Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.activityProvider = activityProvider;
    this.scopeProvider = scopeProvider;
    this.billingProvider = billingProvider;
    this.engineMessengerProvider = engineMessengerProvider;
    this.thirdPartyAnalyticsManagerProvider = thirdPartyAnalyticsManagerProvider;
  }

  @Override
  public FelisBillingBinding get() {
    // Argument order must match the FelisBillingBinding constructor; each call builds a new
    // binding.
    return newInstance(lifecycleProvider.get(), activityProvider.get(), scopeProvider.get(), billingProvider.get(), engineMessengerProvider.get(), thirdPartyAnalyticsManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same providers.
   */
  public static FelisBillingBinding_Factory create(Provider<Lifecycle> lifecycleProvider,
      Provider<Activity> activityProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Billing> billingProvider, Provider<EngineMessenger> engineMessengerProvider,
      Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider) {
    return new FelisBillingBinding_Factory(lifecycleProvider, activityProvider, scopeProvider, billingProvider, engineMessengerProvider, thirdPartyAnalyticsManagerProvider);
  }

  /**
   * get delegates here, so both paths construct the binding through this single call.
   */
  public static FelisBillingBinding newInstance(Lifecycle lifecycle, Activity activity,
      CoroutineScope scope, Billing billing, EngineMessenger engineMessenger,
      ThirdPartyAnalyticsManager thirdPartyAnalyticsManager) {
    return new FelisBillingBinding(lifecycle, activity, scope, billing, engineMessenger, thirdPartyAnalyticsManager);
  }
}
