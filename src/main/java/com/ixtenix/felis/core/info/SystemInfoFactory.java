/*
 * Builds an AndroidDeviceInfo whose Context is passed through a Lazy, so the Context Provider is
 * not queried until the device info first uses it. After that, the resolved Context is cached per
 * instance.
 */
package com.ixtenix.felis.core.info;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemInfoFactory implements Factory<AndroidDeviceInfo> {
  private final Provider<Context> contextProvider;

  public SystemInfoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AndroidDeviceInfo newInstance(Lazy<Context> context) {
    return new AndroidDeviceInfo(context);
  }

  public static SystemInfoFactory create(Provider<Context> contextProvider) {
    return new SystemInfoFactory(contextProvider);
  }

  @Override
  public AndroidDeviceInfo get() {
    return newInstance(DoubleCheck.lazy(contextProvider));
  }
}
