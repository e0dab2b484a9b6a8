/*
 * Dagger factory for EngineMessengerImpl: get() pulls an EngineBinding from the stored provider
 * and passes it to newInstance, which calls the constructor, while create() wraps a provider in a
 * new factory.
 */
package com.ixtenix.engine.messaging;

import com.ixtenix.engine.EngineBinding;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EngineMessengerImpl_Factory implements Factory<EngineMessengerImpl> {
  private final Provider<EngineBinding> engineBindingProvider;

  public EngineMessengerImpl_Factory(Provider<EngineBinding> engineBindingProvider) {
    this.engineBindingProvider = engineBindingProvider;
  }

  @Override
  public EngineMessengerImpl get() {
    // The provider is queried on every call, and each call constructs a new messenger.
    return newInstance(engineBindingProvider.get());
  }

  public static EngineMessengerImpl_Factory create(Provider<EngineBinding> engineBindingProvider) {
    return new EngineMessengerImpl_Factory(engineBindingProvider);
  }

  public static EngineMessengerImpl newInstance(EngineBinding engineBinding) {
    return new EngineMessengerImpl(engineBinding);
  }
}
