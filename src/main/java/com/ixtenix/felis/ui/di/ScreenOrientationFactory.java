/*
 * Supplies ScreenOrientation for Dagger with no inputs. create returns the single factory in
 * ScreenOrientationHolder. get delegates to
 * ScreenOrientationModule.ScreenOrientationProviders.provideScreenOrientation and throws a
 * NullPointerException on a null result. Sharing one ScreenOrientation is left to the caller, as
 * DaggerUiCoreComponent does with DoubleCheck.
 */
package com.ixtenix.felis.ui.di;

import com.ixtenix.felis.ui.orientation.ScreenOrientation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenOrientationFactory implements Factory<ScreenOrientation> {
  public static ScreenOrientationFactory create() {
    return ScreenOrientationHolder.getInstance();
  }

  public static ScreenOrientation provideScreenOrientation() {
    return Preconditions.checkNotNullFromProvides(ScreenOrientationModule.ScreenOrientationProviders.provideScreenOrientation());
  }

  @Override
  public ScreenOrientation get() {
    return provideScreenOrientation();
  }

  public static final class ScreenOrientationHolder {
    private static final ScreenOrientationFactory instance = new ScreenOrientationFactory();

    private ScreenOrientationHolder() {
    }

    public static ScreenOrientationFactory getInstance() {
      return instance;
    }
  }
}
