/*
 * Supplies a Banner for the hosting FragmentActivity by passing the activity from its provider to
 * AdsModule.AdsProviders.provideBanner. Nothing is cached, so each get() asks the module again and
 * may build a new banner.
 */
package com.ixtenix.felis.videogallery.jw.di;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.inventory.banner.Banner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BannerFactory implements Factory<Banner> {
  private final Provider<FragmentActivity> activityProvider;

  public BannerFactory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Banner get() {
    return provideBanner(activityProvider.get());
  }

  public static BannerFactory create(Provider<FragmentActivity> activityProvider) {
    return new BannerFactory(activityProvider);
  }

  public static Banner provideBanner(FragmentActivity activity) {
    // checkNotNullFromProvides turns a null from the module method into an exception here, so
    // injected code never receives a null Banner.
    return Preconditions.checkNotNullFromProvides(AdsModule.AdsProviders.provideBanner(activity));
  }
}
