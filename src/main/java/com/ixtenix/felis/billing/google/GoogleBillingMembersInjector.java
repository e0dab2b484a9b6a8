/*
 * Fills the fields of an existing GoogleBillingCore object with its dependencies: a coroutine
 * scope, the main dispatcher, product and purchase repositories, a verification repository, a
 * billing client, a purchase update handler and analytics. injectMembers pulls a value from each
 * of the eight providers and hands it to a static inject method that assigns one field. Those
 * static methods are public, so other code, such as a component, can set the fields without
 * building this injector. The verification repository and the billing client are passed as Lazy
 * wrappers, so these two are created only when the core first asks for them.
 */
package com.ixtenix.felis.billing.google;

import com.android.billingclient.api.BillingClient;
import com.ixtenix.felis.billing.core.repository.VerificationRepository;
import com.ixtenix.felis.billing.google.repository.PurchaseRepository;
import com.ixtenix.felis.billing.google.repository.SkuDetailsRepository;
import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope;
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class GoogleBillingMembersInjector implements MembersInjector<GoogleBillingCore> {
  private final Provider<CoroutineScope> scope;

  private final Provider<CoroutineDispatcher> dispatcher;

  /**
   * The field names here are crossed: purchaseRepository provides the SkuDetailsRepository that
   * ends up in the core's productRepository field, and billingRepository below provides its
   * PurchaseRepository.
   */
  private final Provider<SkuDetailsRepository> purchaseRepository;

  private final Provider<PurchaseRepository> billingRepository;

  private final Provider<VerificationRepository> verificationRepository;

  private final Provider<BillingClient> billingClient;

  private final Provider<PurchaseUpdateHandler> billingService;

  private final Provider<Analytics> analytics;

  public GoogleBillingMembersInjector(Provider<CoroutineScope> scope,
      Provider<CoroutineDispatcher> dispatcher,
      Provider<SkuDetailsRepository> purchaseRepository,
      Provider<PurchaseRepository> billingRepository,
      Provider<VerificationRepository> verificationRepository,
      Provider<BillingClient> billingClient, Provider<PurchaseUpdateHandler> billingService,
      Provider<Analytics> analytics) {
    this.scope = scope;
    this.dispatcher = dispatcher;
    this.purchaseRepository = purchaseRepository;
    this.billingRepository = billingRepository;
    this.verificationRepository = verificationRepository;
    this.billingClient = billingClient;
    this.billingService = billingService;
    this.analytics = analytics;
  }

  /**
   * Assigns straight to the instance's fields, so it must run on an object that already exists and
   * before the core reads any of them. Calling it again replaces every field with values from
   * fresh provider calls.
   */
  @Override
  public void injectMembers(GoogleBillingCore instance) {
    injectScope(instance, scope.get());
    injectDispatcher(instance, dispatcher.get());
    injectProductRepository(instance, purchaseRepository.get());
    injectPurchaseRepository(instance, billingRepository.get());
    // Each call wraps the providers in a new Lazy, so the repository and the client are not built
    // during injection but on the core's first get, and at most once per Lazy.
    injectVerificationRepository(instance, DoubleCheck.lazy(verificationRepository));
    injectBillingClient(instance, DoubleCheck.lazy(billingClient));
    injectBillingService(instance, billingService.get());
    injectAnalytics(instance, analytics.get());
  }

  public static MembersInjector<GoogleBillingCore> create(Provider<CoroutineScope> scope,
      Provider<CoroutineDispatcher> dispatcher, Provider<SkuDetailsRepository> purchaseRepository,
      Provider<PurchaseRepository> billingRepository,
      Provider<VerificationRepository> verificationRepository,
      Provider<BillingClient> billingClient, Provider<PurchaseUpdateHandler> billingService,
      Provider<Analytics> analytics) {
    return new GoogleBillingMembersInjector(scope, dispatcher, purchaseRepository, billingRepository, verificationRepository, billingClient, billingService, analytics);
  }

  public static void injectProductRepository(GoogleBillingCore instance,
      SkuDetailsRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectPurchaseRepository(GoogleBillingCore instance,
      PurchaseRepository purchaseRepository) {
    instance.purchaseRepository = purchaseRepository;
  }

  public static void injectBillingService(GoogleBillingCore instance,
      PurchaseUpdateHandler billingService) {
    // The parameter name differs from the target field: the handler is stored in
    // purchaseUpdateHandler.
    instance.purchaseUpdateHandler = billingService;
  }

  public static void injectAnalytics(GoogleBillingCore instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  @MainCoroutineDispatcher
  public static void injectDispatcher(GoogleBillingCore instance, CoroutineDispatcher dispatcher) {
    instance.mainDispatcher = dispatcher;
  }

  @DefaultCoroutineScope
  public static void injectScope(GoogleBillingCore instance, CoroutineScope scope) {
    instance.scope = scope;
  }

  public static void injectVerificationRepository(GoogleBillingCore instance,
      Lazy<VerificationRepository> verificationRepository) {
    instance.verificationRepository = verificationRepository;
  }

  public static void injectBillingClient(GoogleBillingCore instance,
      Lazy<BillingClient> billingClient) {
    instance.billingClient = billingClient;
  }
}
