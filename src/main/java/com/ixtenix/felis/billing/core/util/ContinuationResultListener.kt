/*
 * Adapts BillingResultListener callbacks to a cancellable continuation. Success resumes with the
 * result and error resumes with the exception. A continuation can only be resumed once, so only
 * one callback may arrive.
 */
package com.ixtenix.felis.billing.core.util

import com.ixtenix.felis.billing.core.BillingResultListener

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

internal class ContinuationResultListener<T : Any>(
    private val continuation: CancellableContinuation<T>,
) : BillingResultListener<T> {

    override fun onError(exception: Throwable) {
        continuation.resumeWithException(exception)
    }

    override fun onSuccess(result: T) {
        continuation.resume(result)
    }
}
