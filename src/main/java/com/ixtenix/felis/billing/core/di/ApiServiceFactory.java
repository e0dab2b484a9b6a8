/*
 * Supplies the receipt verification API to the object graph: get() pulls a Retrofit instance from
 * the injected provider on every call and passes it to the network module's provider method.
 * Nothing is cached here.
 */
package com.ixtenix.felis.billing.core.di;

import com.ixtenix.felis.billing.core.verification.ReceiptVerificationApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ReceiptVerificationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReceiptVerificationApi get() {
    return provideApiService(retrofitProvider.get());
  }

  public static ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static ReceiptVerificationApi provideApiService(Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null API.
    return Preconditions.checkNotNullFromProvides(NetworkModule.VerificationApiProvider.provideVerificationApi(retrofit));
  }
}
