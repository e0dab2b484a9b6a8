/*
 * Marks failures that retryWithBackoff rethrows at once instead of retrying.
 */
package com.ixtenix.felis.core.networking.util

open class RetryException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
