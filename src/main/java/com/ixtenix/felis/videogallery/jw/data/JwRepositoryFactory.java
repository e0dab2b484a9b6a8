/*
 * Builds a JwVideoGalleryRepository from five providers: the HTTP client, the AdConfigApi and
 * JwPlayerApi services, the common query parameters and Compliance. get() reads one value from
 * each provider when it is called and passes them to newInstance, so this class caches nothing and
 * each call yields a new repository. Callers that need one shared repository wrap the factory, as
 * the component does with DoubleCheck. create() and newInstance() are static entry points for
 * wiring code and for direct construction.
 */
package com.ixtenix.felis.videogallery.jw.data;

import network.AdConfigApi;
import network.JwPlayerApi;
import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.client.FelisHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JwRepositoryFactory implements Factory<JwVideoGalleryRepository> {
  private final Provider<FelisHttpClient> httpClientProvider;

  private final Provider<AdConfigApi> jwApiProvider;

  private final Provider<JwPlayerApi> jwServiceProvider;

  private final Provider<CommonQueryParamsProvider> queryParamsProvider;

  private final Provider<Compliance> complianceProvider;

  public JwRepositoryFactory(Provider<FelisHttpClient> httpClientProvider,
      Provider<AdConfigApi> jwApiProvider,
      Provider<JwPlayerApi> jwServiceProvider,
      Provider<CommonQueryParamsProvider> queryParamsProvider,
      Provider<Compliance> complianceProvider) {
    this.httpClientProvider = httpClientProvider;
    this.jwApiProvider = jwApiProvider;
    this.jwServiceProvider = jwServiceProvider;
    this.queryParamsProvider = queryParamsProvider;
    this.complianceProvider = complianceProvider;
  }

  @Override
  public JwVideoGalleryRepository get() {
    // The providers are read only here, in constructor-argument order. A null provider stored by
    // the constructor fails here with a NullPointerException, not when the factory is created.
    return newInstance(httpClientProvider.get(), jwApiProvider.get(), jwServiceProvider.get(), queryParamsProvider.get(), complianceProvider.get());
  }

  public static JwRepositoryFactory create(Provider<FelisHttpClient> httpClientProvider,
      Provider<AdConfigApi> jwApiProvider,
      Provider<JwPlayerApi> jwServiceProvider,
      Provider<CommonQueryParamsProvider> queryParamsProvider,
      Provider<Compliance> complianceProvider) {
    return new JwRepositoryFactory(httpClientProvider, jwApiProvider, jwServiceProvider, queryParamsProvider, complianceProvider);
  }

  public static JwVideoGalleryRepository newInstance(FelisHttpClient httpClient,
      AdConfigApi jwApi, JwPlayerApi jwService, CommonQueryParamsProvider queryParams,
      Compliance compliance) {
    return new JwVideoGalleryRepository(httpClient, jwApi, jwService, queryParams, compliance);
  }
}
