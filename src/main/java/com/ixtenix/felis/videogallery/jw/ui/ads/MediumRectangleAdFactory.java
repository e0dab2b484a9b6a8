/*
 * Produces MrecAdController instances from a MediumRectangle and a Billing, each read from its
 * Provider at the moment get runs.
 */
package com.ixtenix.felis.videogallery.jw.ui.ads;

import com.ixtenix.felis.billing.api.Billing;
import com.ixtenix.felis.inventory.mrec.MediumRectangle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediumRectangleAdFactory implements Factory<MrecAdController> {
  private final Provider<MediumRectangle> rectangleProvider;

  private final Provider<Billing> billingProvider;

  public MediumRectangleAdFactory(Provider<MediumRectangle> rectangleProvider,
      Provider<Billing> billingProvider) {
    this.rectangleProvider = rectangleProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public MrecAdController get() {
    // Returns a fresh controller per call; the rectangle and billing inside it may still be shared
    // if their providers hand back the same instance.
    return newInstance(rectangleProvider.get(), billingProvider.get());
  }

  public static MediumRectangleAdFactory create(Provider<MediumRectangle> rectangleProvider,
      Provider<Billing> billingProvider) {
    return new MediumRectangleAdFactory(rectangleProvider, billingProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold both dependencies.
   */
  public static MrecAdController newInstance(MediumRectangle rectangle, Billing billing) {
    return new MrecAdController(rectangle, billing);
  }
}
