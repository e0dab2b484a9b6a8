/*
 * Supplies an Interstitial tied to the hosting FragmentActivity by passing the activity from
 * activityProvider to AdsModule.AdsProviders.provideInterstitial. There is no caching, so each
 * get() produces whatever the module returns for that call.
 */
package com.ixtenix.felis.videogallery.jw.di;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.inventory.interstitial.Interstitial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InterstitialFactory implements Factory<Interstitial> {
  private final Provider<FragmentActivity> activityProvider;

  public InterstitialFactory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Interstitial get() {
    return provideInterstitial(activityProvider.get());
  }

  public static InterstitialFactory create(Provider<FragmentActivity> activityProvider) {
    return new InterstitialFactory(activityProvider);
  }

  public static Interstitial provideInterstitial(FragmentActivity activity) {
    // A null from the module method raises an exception at this point instead of being handed to
    // the interstitial controller.
    return Preconditions.checkNotNullFromProvides(AdsModule.AdsProviders.provideInterstitial(activity));
  }
}
