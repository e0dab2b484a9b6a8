/*
 * Assembles a BillingBinding from four dependencies: the FragmentActivity, the Billing service,
 * the EngineMessenger and the ThirdPartyAnalyticsManager. Each is held as a provider and resolved
 * only when get runs. The static method at the end lets callers build the binding directly from
 * ready objects, and both paths share one null check on the module's result.
 */
package com.ixtenix.sabretooth.di;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.engine.billing.BillingBinding;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.billing.api.Billing;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideBillingBinding$application_unityReleaseFactory implements Factory<BillingBinding> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  private final Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider;

  /**
   * The constructor stores providers rather than instances, so building the factory creates none
   * of the four dependencies.
   */
  public SabretoothModule_Companion_ProvideBillingBinding$application_unityReleaseFactory(
      Provider<FragmentActivity> activityProvider, Provider<Billing> billingProvider,
      Provider<EngineMessenger> engineMessengerProvider,
      Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider) {
    this.activityProvider = activityProvider;
    this.billingProvider = billingProvider;
    this.engineMessengerProvider = engineMessengerProvider;
    this.thirdPartyAnalyticsManagerProvider = thirdPartyAnalyticsManagerProvider;
  }

  @Override
  public BillingBinding get() {
    // Providers are called left to right on every get, the activity first and the analytics
    // manager last, so an exception in an early one skips the later ones. No value is cached
    // between calls, so each get can produce a new binding.
    return provideBillingBinding$application_unityRelease(activityProvider.get(), billingProvider.get(), engineMessengerProvider.get(), thirdPartyAnalyticsManagerProvider.get());
  }

  public static SabretoothModule_Companion_ProvideBillingBinding$application_unityReleaseFactory create(
      Provider<FragmentActivity> activityProvider, Provider<Billing> billingProvider,
      Provider<EngineMessenger> engineMessengerProvider,
      Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider) {
    return new SabretoothModule_Companion_ProvideBillingBinding$application_unityReleaseFactory(activityProvider, billingProvider, engineMessengerProvider, thirdPartyAnalyticsManagerProvider);
  }

  /**
   * Takes the four objects in the same order as the module method, which receives them
   * positionally.
   */
  public static BillingBinding provideBillingBinding$application_unityRelease(
      FragmentActivity activity, Billing billing, EngineMessenger engineMessenger,
      ThirdPartyAnalyticsManager thirdPartyAnalyticsManager) {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideBillingBinding$application_unityRelease(activity, billing, engineMessenger, thirdPartyAnalyticsManager));
  }
}
