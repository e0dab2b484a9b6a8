/*
 * Dagger factory that builds AndroidSignatureProvider from an Android Context resolved eagerly in
 * get(). Each get() returns a new instance, and create() returns a new factory on every call
 * rather than a shared one.
 */
package com.ixtenix.felis.core.networking.signature;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureProviderFactory implements Factory<AndroidSignatureProvider> {
  private final Provider<Context> contextProvider;

  public SignatureProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidSignatureProvider get() {
    return newInstance(contextProvider.get());
  }

  public static SignatureProviderFactory create(Provider<Context> contextProvider) {
    return new SignatureProviderFactory(contextProvider);
  }

  public static AndroidSignatureProvider newInstance(Context contextProvider) {
    return new AndroidSignatureProvider(contextProvider);
  }
}
