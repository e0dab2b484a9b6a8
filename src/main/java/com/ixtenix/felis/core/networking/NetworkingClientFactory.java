/*
 * Dagger factory that produces a DefaultQueryParamsProvider from seven dependencies: an Android
 * Context, config, compliance, environment info, account manager, signature provider and
 * connectivity observer. Nothing is wrapped in Lazy, so get() obtains all seven objects before the
 * constructor runs. create() only stores the providers. newInstance() takes already-resolved
 * values and passes them to the constructor in the same order that get() uses.
 */
package com.ixtenix.felis.core.networking;

import android.content.Context;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.networking.signature.SignatureProvider;
import com.ixtenix.felis.legacy.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type argument, not the class name, fixes what get() returns: a DefaultQueryParamsProvider.
 */
public final class NetworkingClientFactory implements Factory<DefaultQueryParamsProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<Compliance> complianceProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SignatureProvider> signatureProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  public NetworkingClientFactory(Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Compliance> complianceProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SignatureProvider> signatureProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.complianceProvider = complianceProvider;
    this.environmentInfoProvider = environmentInfoProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.signatureProvider = signatureProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
  }

  @Override
  public DefaultQueryParamsProvider get() {
    // Providers are queried left to right in constructor order, and every call queries all seven
    // again, so each call returns a new DefaultQueryParamsProvider. If any provider throws,
    // construction stops before the constructor runs.
    return newInstance(contextProvider.get(), configProvider.get(), complianceProvider.get(), environmentInfoProvider.get(), accountManagerProvider.get(), signatureProvider.get(), connectivityObserverProvider.get());
  }

  public static NetworkingClientFactory create(Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Compliance> complianceProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SignatureProvider> signatureProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    return new NetworkingClientFactory(contextProvider, configProvider, complianceProvider, environmentInfoProvider, accountManagerProvider, signatureProvider, connectivityObserverProvider);
  }

  /**
   * Takes ready objects rather than providers, so it can be called without a provider graph. No
   * argument is checked for null here.
   */
  public static DefaultQueryParamsProvider newInstance(Context context, Config config,
      Compliance compliance, EnvironmentInfo environmentInfo, AccountManager accountManager,
      SignatureProvider signatureProvider, ConnectivityObserver connectivityObserver) {
    return new DefaultQueryParamsProvider(context, config, compliance, environmentInfo, accountManager, signatureProvider, connectivityObserver);
  }
}
