/*
 * Wires the Google billing dependencies for GoogleBillingCore on top of a FelisCoreComponent,
 * which supplies the context, analytics, coroutine scope and dispatchers. Builder.create checks
 * the core component and builds this component, whose constructor sets up its providers once.
 * inject then fills each field of the core through GoogleBillingMembersInjector's static methods,
 * drawing shared objects from the cached providers and building the two Google repositories anew
 * for each injection.
 */
package com.ixtenix.felis.billing.google.di;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.ixtenix.felis.billing.google.GoogleBillingCore;
import com.ixtenix.felis.billing.google.GoogleBillingMembersInjector;
import com.ixtenix.felis.billing.google.GoogleBillingServiceFactory;
import com.ixtenix.felis.billing.google.PurchaseUpdateHandler;
import com.ixtenix.felis.billing.google.repository.GooglePurchaseRepository;
import com.ixtenix.felis.billing.google.repository.SkuDetailsRepositoryImpl;
import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.di.FelisCoreComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingComponentImpl implements BillingComponent {
  private final BillingComponentImpl self = this;

  private Provider<Context> contextProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<PurchaseUpdateHandler> billingServiceProvider;

  private Provider<BillingClient> billingClientProvider;

  private final FelisCoreComponent component;

  private BillingComponentImpl(FelisCoreComponent component) {
    this.component = component;
    initialize(component);
  }

  public static BillingComponent.Factory builder() {
    return new Builder();
  }

  /**
   * Order matters: the handler provider must exist before the client provider that reads it. Both
   * are wrapped in DoubleCheck.provider, so all users of this component get one shared handler and
   * one shared client.
   */
  private void initialize(final FelisCoreComponent component) {
    this.contextProvider = new ContextProvider(component);
    this.analyticsProvider = new AnalyticsProvider(component);
    this.billingServiceProvider = DoubleCheck.provider(GoogleBillingServiceFactory.create(analyticsProvider));
    this.billingClientProvider = DoubleCheck.provider(BillingClientFactory.create(contextProvider, billingServiceProvider));
  }

  @Override
  public void inject(GoogleBillingCore billingCore) {
    injectGoogleBillingCore(billingCore);
  }

  private GoogleBillingCore injectGoogleBillingCore(GoogleBillingCore instance) {
    // Each value taken from the core component goes through checkNotNullFromComponent, which
    // throws if that component returns null.
    GoogleBillingMembersInjector.injectScope(instance, Preconditions.checkNotNullFromComponent(component.getDefaultCoroutineScope()));
    GoogleBillingMembersInjector.injectDispatcher(instance, Preconditions.checkNotNullFromComponent(component.getMainDispatcher()));
    GoogleBillingMembersInjector.injectProductRepository(instance, createBillingRepository());
    GoogleBillingMembersInjector.injectPurchaseRepository(instance, createOrderRepository());
    // VerificationRepositoryFactory.create returns one shared factory, but this Lazy is new per
    // injection and the factory itself caches nothing, so each injected core makes its own call to
    // the module on first use.
    GoogleBillingMembersInjector.injectVerificationRepository(instance, DoubleCheck.lazy(VerificationRepositoryFactory.create()));
    GoogleBillingMembersInjector.injectBillingClient(instance, DoubleCheck.lazy(billingClientProvider));
    // Reads the same cached handler the billing client was built with, so the core and the client
    // hold the same PurchaseUpdateHandler object.
    GoogleBillingMembersInjector.injectBillingService(instance, billingServiceProvider.get());
    GoogleBillingMembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(component.getAnalytics()));
    return instance;
  }

  /**
   * Both repositories share the cached billing client through a Lazy, so the client is built only
   * when one of them or the core first needs it. They run on the default dispatcher, while the
   * core gets the main one.
   */
  private SkuDetailsRepositoryImpl createBillingRepository() {
    return new SkuDetailsRepositoryImpl(DoubleCheck.lazy(billingClientProvider), Preconditions.checkNotNullFromComponent(component.getAnalytics()), Preconditions.checkNotNullFromComponent(component.getDefaultDispatcher()));
  }

  private GooglePurchaseRepository createOrderRepository() {
    return new GooglePurchaseRepository(DoubleCheck.lazy(billingClientProvider), Preconditions.checkNotNullFromComponent(component.getAnalytics()), Preconditions.checkNotNullFromComponent(component.getDefaultDispatcher()));
  }

  public static final class Builder implements BillingComponent.Factory {
    private Builder() {
    }

    @Override
    public BillingComponent create(FelisCoreComponent coreComponent) {
      // Rejects a null core component here, before any provider is built around it.
      Preconditions.checkNotNull(coreComponent);
      return new BillingComponentImpl(coreComponent);
    }
  }

  public static final class AnalyticsProvider implements Provider<Analytics> {
    private final FelisCoreComponent component;

    public AnalyticsProvider(FelisCoreComponent component) {
      this.component = component;
    }

    @Override
    public Analytics get() {
      return Preconditions.checkNotNullFromComponent(component.getAnalytics());
    }
  }

  public static final class ContextProvider implements Provider<Context> {
    private final FelisCoreComponent component;

    public ContextProvider(FelisCoreComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(component.getContext());
    }
  }
}
