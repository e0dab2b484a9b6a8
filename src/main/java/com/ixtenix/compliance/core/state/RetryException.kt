/*
 * An exception that carries a RetryExceptionType, so a caller can tell why retrying stopped; one
 * constructor also keeps the cause.
 */
package com.ixtenix.compliance.core.state

internal class RetryException : Exception {

    val type: RetryExceptionType

    constructor(message: String, type: RetryExceptionType) : super(message) {
        this.type = type
    }

    constructor(message: String, type: RetryExceptionType, cause: Throwable) : super(message, cause) {
        this.type = type
    }

}
