/*
 * Supplies FelisInventoryBinding instances through Dagger. The seven providers are stored, and
 * each get() pulls one value from every provider, in parameter order, and passes them to
 * newInstance, which calls the binding's constructor. create() is a static route to the factory,
 * and newInstance lets callers build a binding from ready values without any providers.
 */
package com.ixtenix.engine.inventory.felis;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ixtenix.engine.adapter.InterstitialCrosspromoFactory;
import com.ixtenix.engine.billing.BillingBinding;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.inventory.Inventory;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FelisInventoryBinding_Factory implements Factory<FelisInventoryBinding> {
  // Provider fields are read only in get(); whether they yield new or shared objects depends on
  // the providers passed in.
  private final Provider<Inventory> inventoryProvider;

  // Supplies the RelativeLayout that the binding receives as its banner host container.
  private final Provider<RelativeLayout> bannerHostContainerProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  private final Provider<BillingBinding> billingBindingProvider;

  private final Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider;

  private final Provider<InterstitialCrosspromoFactory> interstitialCrosspromoFactoryProvider;

  private final Provider<Context> contextProvider;

  // Only stores the providers without calling them, so no dependency is created until get() runs.
  public FelisInventoryBinding_Factory(Provider<Inventory> inventoryProvider,
      Provider<RelativeLayout> bannerHostContainerProvider,
      Provider<EngineMessenger> engineMessengerProvider,
      Provider<BillingBinding> billingBindingProvider,
      Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider,
      Provider<InterstitialCrosspromoFactory> interstitialCrosspromoFactoryProvider,
      Provider<Context> contextProvider) {
    this.inventoryProvider = inventoryProvider;
    this.bannerHostContainerProvider = bannerHostContainerProvider;
    this.engineMessengerProvider = engineMessengerProvider;
    this.billingBindingProvider = billingBindingProvider;
    this.thirdPartyAnalyticsManagerProvider = thirdPartyAnalyticsManagerProvider;
    this.interstitialCrosspromoFactoryProvider = interstitialCrosspromoFactoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FelisInventoryBinding get() {
    // Every call queries all seven providers again and constructs a new binding, so two calls
    // yield two separate FelisInventoryBinding objects.
    return newInstance(inventoryProvider.get(), bannerHostContainerProvider.get(), engineMessengerProvider.get(), billingBindingProvider.get(), thirdPartyAnalyticsManagerProvider.get(), interstitialCrosspromoFactoryProvider.get(), contextProvider.get());
  }

  // Static counterpart of the constructor, taking the same providers in the same order.
  public static FelisInventoryBinding_Factory create(
      Provider<Inventory> inventoryProvider,
      Provider<RelativeLayout> bannerHostContainerProvider,
      Provider<EngineMessenger> engineMessengerProvider,
      Provider<BillingBinding> billingBindingProvider,
      Provider<ThirdPartyAnalyticsManager> thirdPartyAnalyticsManagerProvider,
      Provider<InterstitialCrosspromoFactory> interstitialCrosspromoFactoryProvider,
      Provider<Context> contextProvider) {
    return new FelisInventoryBinding_Factory(inventoryProvider, bannerHostContainerProvider, engineMessengerProvider, billingBindingProvider, thirdPartyAnalyticsManagerProvider, interstitialCrosspromoFactoryProvider, contextProvider);
  }

  // Builds a binding directly from values; get() routes through here, so both paths construct it
  // the same way.
  public static FelisInventoryBinding newInstance(Inventory inventory,
      RelativeLayout bannerHostContainer, EngineMessenger engineMessenger,
      BillingBinding billingBinding, ThirdPartyAnalyticsManager thirdPartyAnalyticsManager,
      InterstitialCrosspromoFactory interstitialCrosspromoFactory, Context context) {
    return new FelisInventoryBinding(inventory, bannerHostContainer, engineMessenger, billingBinding, thirdPartyAnalyticsManager, interstitialCrosspromoFactory, context);
  }
}
