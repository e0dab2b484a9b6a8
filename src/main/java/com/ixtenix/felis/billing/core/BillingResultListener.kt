/*
 * Reports an asynchronous outcome as either a result value or a Throwable.
 */
package com.ixtenix.felis.billing.core

interface BillingResultListener<in T : Any> {
    fun onSuccess(result: T)
    fun onError(exception: Throwable)
}
