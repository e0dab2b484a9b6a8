/*
 * Supplies an RtbNotificationHandler from the module's companion method with no inputs, so one
 * shared factory object serves every caller of create(). Each get() still calls the module method
 * again and rejects a null result.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonComponentsModule_Companion_ProvideRtbNotificationHandlerFactory implements Factory<RtbNotificationHandler> {
  @Override
  public RtbNotificationHandler get() {
    return provideRtbNotificationHandler();
  }

  public static CommonComponentsModule_Companion_ProvideRtbNotificationHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RtbNotificationHandler provideRtbNotificationHandler() {
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.Companion.provideRtbNotificationHandler());
  }

  /**
   * The JVM initializes this holder once, on first access from create(), so INSTANCE is created
   * lazily.
   */
  private static final class InstanceHolder {
    private static final CommonComponentsModule_Companion_ProvideRtbNotificationHandlerFactory INSTANCE = new CommonComponentsModule_Companion_ProvideRtbNotificationHandlerFactory();
  }
}
