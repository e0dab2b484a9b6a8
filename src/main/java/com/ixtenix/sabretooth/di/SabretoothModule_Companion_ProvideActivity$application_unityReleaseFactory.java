/*
 * Adapts a FragmentActivity taken from an injected provider into the plain Activity binding by
 * passing it to the module's companion method. If that method returns null, the factory throws a
 * NullPointerException instead of handing the null on.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideActivity$application_unityReleaseFactory implements Factory<Activity> {
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SabretoothModule_Companion_ProvideActivity$application_unityReleaseFactory(
      Provider<FragmentActivity> fragmentActivityProvider) {
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public Activity get() {
    // The FragmentActivity is looked up again on every call, because this factory keeps no
    // instance of its own. Each get therefore repeats both the provider lookup and the module
    // call.
    return provideActivity$application_unityRelease(fragmentActivityProvider.get());
  }

  public static SabretoothModule_Companion_ProvideActivity$application_unityReleaseFactory create(
      Provider<FragmentActivity> fragmentActivityProvider) {
    return new SabretoothModule_Companion_ProvideActivity$application_unityReleaseFactory(fragmentActivityProvider);
  }

  public static Activity provideActivity$application_unityRelease(FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideActivity$application_unityRelease(fragmentActivity));
  }
}
