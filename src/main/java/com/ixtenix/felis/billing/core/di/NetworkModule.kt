/*
 * Creates the receipt verification API client from the Retrofit instance supplied by the core
 * component.
 */
package com.ixtenix.felis.billing.core.di

import com.ixtenix.felis.billing.core.verification.ReceiptVerificationApi
import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
internal interface NetworkModule {

    companion object VerificationApiProvider {

        /**
         * Unscoped, so each injection asks Retrofit for a new proxy.
         */
        @Provides
        fun provideVerificationApi(retrofit: Retrofit): ReceiptVerificationApi {
            return retrofit.create(ReceiptVerificationApi::class.java)
        }
    }
}
