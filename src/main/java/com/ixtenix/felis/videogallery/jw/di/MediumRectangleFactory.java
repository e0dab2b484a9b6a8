/*
 * Supplies a MediumRectangle for the hosting FragmentActivity by passing the activity from
 * activityProvider to AdsModule.AdsProviders.provideMediumRectangle. Each get() asks the module
 * again, because this factory keeps only the provider and no result.
 */
package com.ixtenix.felis.videogallery.jw.di;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.inventory.mrec.MediumRectangle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediumRectangleFactory implements Factory<MediumRectangle> {
  private final Provider<FragmentActivity> activityProvider;

  public MediumRectangleFactory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public MediumRectangle get() {
    return provideMediumRectangle(activityProvider.get());
  }

  public static MediumRectangleFactory create(Provider<FragmentActivity> activityProvider) {
    return new MediumRectangleFactory(activityProvider);
  }

  public static MediumRectangle provideMediumRectangle(FragmentActivity activity) {
    // checkNotNullFromProvides fails fast on a null from the module, so the medium rectangle
    // controller never gets a null ad object.
    return Preconditions.checkNotNullFromProvides(AdsModule.AdsProviders.provideMediumRectangle(activity));
  }
}
