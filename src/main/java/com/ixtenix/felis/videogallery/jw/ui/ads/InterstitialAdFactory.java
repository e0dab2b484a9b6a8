/*
 * Assembles an InterstitialAdController from four dependencies: a CoroutineScope, an Interstitial,
 * a Billing and a JwVideoGalleryRepository. The factory keeps one Provider per dependency. get
 * resolves all four and passes them to newInstance, which calls the controller constructor. create
 * and the public constructor both yield the same factory, so callers can use either.
 */
package com.ixtenix.felis.videogallery.jw.ui.ads;

import com.ixtenix.felis.billing.api.Billing;
import com.ixtenix.felis.inventory.interstitial.Interstitial;
import com.ixtenix.felis.videogallery.jw.data.JwVideoGalleryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class InterstitialAdFactory implements Factory<InterstitialAdController> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Interstitial> interstitialProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<JwVideoGalleryRepository> dataProvider;

  public InterstitialAdFactory(Provider<CoroutineScope> scopeProvider,
      Provider<Interstitial> interstitialProvider, Provider<Billing> billingProvider,
      Provider<JwVideoGalleryRepository> dataProvider) {
    this.scopeProvider = scopeProvider;
    this.interstitialProvider = interstitialProvider;
    this.billingProvider = billingProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public InterstitialAdController get() {
    // Java evaluates the arguments left to right, so the providers run in the order scope,
    // interstitial, billing, data; a provider that throws stops construction before any controller
    // exists.
    return newInstance(scopeProvider.get(), interstitialProvider.get(), billingProvider.get(), dataProvider.get());
  }

  public static InterstitialAdFactory create(Provider<CoroutineScope> scopeProvider,
      Provider<Interstitial> interstitialProvider, Provider<Billing> billingProvider,
      Provider<JwVideoGalleryRepository> dataProvider) {
    return new InterstitialAdFactory(scopeProvider, interstitialProvider, billingProvider, dataProvider);
  }

  /**
   * The arguments are forwarded unchanged and in this order, so the order must stay in step with
   * the controller constructor.
   */
  public static InterstitialAdController newInstance(CoroutineScope scope, Interstitial interstitial,
      Billing billing, JwVideoGalleryRepository data) {
    return new InterstitialAdController(scope, interstitial, billing, data);
  }
}
