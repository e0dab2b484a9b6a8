/*
 * An exception that carries a RetryExceptionType, which both constructors require, so callers can
 * tell why a retried operation ended.
 */
package com.ixtenix.inventory.navidad.o7.services

class RetryException : Exception {
    val type: RetryExceptionType

    constructor(message: String, type: RetryExceptionType) : super(message) {
        this.type = type
    }

    constructor(message: String, type: RetryExceptionType, cause: Throwable) : super(message, cause) {
        this.type = type
    }
}
