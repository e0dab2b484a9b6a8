/*
 * Turns a callback-based billing call into a suspend call. It waits for the listener's onSuccess
 * or onError, and rethrows any exception the call throws synchronously.
 */
package com.ixtenix.felis.billing.core.util

import com.ixtenix.felis.billing.core.BillingResultListener

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

internal object BillingResultAwaiter {

    suspend fun <T : Any> awaitResult(call: (BillingResultListener<T>) -> Unit): T =
        suspendCancellableCoroutine { continuation ->
            runCatching { call(ContinuationResultListener(continuation)) }
                .onFailure { continuation.resumeWithException(it) }
        }

}
