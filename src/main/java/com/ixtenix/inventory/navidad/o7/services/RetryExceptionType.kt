/*
 * Reasons a retry can end, carried in RetryException's type field.
 */
package com.ixtenix.inventory.navidad.o7.services

enum class RetryExceptionType {
    ERROR_STATUS_CODE,
    MAX_RETRIES,
    OTHER
}
