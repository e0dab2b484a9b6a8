/*
 * Supplies an RtbNotificationHandler by calling the static
 * CommonComponentsModule.provideRtbNotificationHandler with no inputs, failing with
 * NullPointerException on null. The factory has no state, so create() always hands back one shared
 * instance, while each get() calls the module again.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonComponentsModule_ProvideRtbNotificationHandlerFactory implements Factory<RtbNotificationHandler> {
  @Override
  public RtbNotificationHandler get() {
    return provideRtbNotificationHandler();
  }

  public static CommonComponentsModule_ProvideRtbNotificationHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RtbNotificationHandler provideRtbNotificationHandler() {
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.provideRtbNotificationHandler());
  }

  /**
   * Created when the JVM first initializes this holder, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final CommonComponentsModule_ProvideRtbNotificationHandlerFactory INSTANCE = new CommonComponentsModule_ProvideRtbNotificationHandlerFactory();
  }
}
