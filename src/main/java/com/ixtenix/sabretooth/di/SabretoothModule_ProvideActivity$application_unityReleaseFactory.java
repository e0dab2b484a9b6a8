/*
 * Puts the FragmentActivity into the graph as a plain Activity by passing it through a static
 * provide method on SabretoothModule itself, not on its Companion. The activity is taken from its
 * provider on each get().
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideActivity$application_unityReleaseFactory implements Factory<Activity> {
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public SabretoothModule_ProvideActivity$application_unityReleaseFactory(
      Provider<FragmentActivity> fragmentActivityProvider) {
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public Activity get() {
    return provideActivity$application_unityRelease(fragmentActivityProvider.get());
  }

  public static SabretoothModule_ProvideActivity$application_unityReleaseFactory create(
      Provider<FragmentActivity> fragmentActivityProvider) {
    return new SabretoothModule_ProvideActivity$application_unityReleaseFactory(fragmentActivityProvider);
  }

  public static Activity provideActivity$application_unityRelease(FragmentActivity fragmentActivity) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than handing out a null Activity.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.provideActivity$application_unityRelease(fragmentActivity));
  }
}
