/*
 * Builds a VerificationRepositoryImpl from five providers: a JSON parser, a receipt verification
 * API, common query parameters, environment info and a coroutine scope. Callers either keep a
 * factory from create and call get, which asks each provider for a value at that moment, or call
 * newInstance directly with values they already hold. Nothing is cached here, so each get call
 * builds a new repository and pulls fresh values from every provider.
 */
package com.ixtenix.felis.billing.core.repository;

import com.ixtenix.felis.billing.core.verification.ReceiptVerificationApi;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NetworkRepositoryFactory implements Factory<VerificationRepositoryImpl> {
  private final Provider<JsonParser> parserProvider;

  private final Provider<ReceiptVerificationApi> syncProvider;

  private final Provider<CommonQueryParamsProvider> paramsProvider;

  private final Provider<EnvironmentInfo> infoProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public NetworkRepositoryFactory(Provider<JsonParser> parserProvider,
      Provider<ReceiptVerificationApi> syncProvider,
      Provider<CommonQueryParamsProvider> paramsProvider, Provider<EnvironmentInfo> infoProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.parserProvider = parserProvider;
    this.syncProvider = syncProvider;
    this.paramsProvider = paramsProvider;
    this.infoProvider = infoProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public VerificationRepositoryImpl get() {
    // Each provider's get is called once per repository built, in the order the
    // VerificationRepositoryImpl constructor takes its arguments.
    return newInstance(parserProvider.get(), syncProvider.get(), paramsProvider.get(), infoProvider.get(), scopeProvider.get());
  }

  public static NetworkRepositoryFactory create(Provider<JsonParser> parserProvider,
      Provider<ReceiptVerificationApi> syncProvider,
      Provider<CommonQueryParamsProvider> paramsProvider, Provider<EnvironmentInfo> infoProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new NetworkRepositoryFactory(parserProvider, syncProvider, paramsProvider, infoProvider, scopeProvider);
  }

  public static VerificationRepositoryImpl newInstance(JsonParser parser,
      ReceiptVerificationApi sync, CommonQueryParamsProvider params,
      EnvironmentInfo info, CoroutineScope scope) {
    return new VerificationRepositoryImpl(parser, sync, params, info, scope);
  }
}
