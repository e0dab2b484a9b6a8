/*
 * Assembles a BillingBinding from four collaborators: a FragmentActivity, the Billing API, an
 * EngineMessenger and a ThirdPartyAnalyticsManager. The factory stores one provider for each and
 * resolves all four only when get() runs, then passes them to SabretoothModule's provide method.
 * The static overload lets a caller that already holds the four objects build the binding without
 * providers.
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

public final class SabretoothModule_ProvideBillingBinding$application_unityReleaseFactory implements Factory<BillingBinding> {
  /**
   * The constructor only stores these providers, so building the factory invokes none of them.
   */
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  private final Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider;

  public SabretoothModule_ProvideBillingBinding$application_unityReleaseFactory(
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
    // Arguments resolve left to right, in the order activity, billing, messenger, analytics
    // manager; if any provider throws, the later ones are not asked and the module method is not
    // called.
    return provideBillingBinding$application_unityRelease(activityProvider.get(), billingProvider.get(), engineMessengerProvider.get(), thirdPartyAnalyticsManagerProvider.get());
  }

  public static SabretoothModule_ProvideBillingBinding$application_unityReleaseFactory create(
      Provider<FragmentActivity> activityProvider, Provider<Billing> billingProvider,
      Provider<EngineMessenger> engineMessengerProvider,
      Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider) {
    return new SabretoothModule_ProvideBillingBinding$application_unityReleaseFactory(activityProvider, billingProvider, engineMessengerProvider, thirdPartyAnalyticsManagerProvider);
  }

  public static BillingBinding provideBillingBinding$application_unityRelease(
      FragmentActivity activity, Billing billing, EngineMessenger engineMessenger,
      ThirdPartyAnalyticsManager thirdPartyAnalyticsManager) {
    // A null BillingBinding from the module method becomes a NullPointerException here instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.provideBillingBinding$application_unityRelease(activity, billing, engineMessenger, thirdPartyAnalyticsManager));
  }
}
