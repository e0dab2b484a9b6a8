package com.ixtenix.compliance.core.state

/**
 * Carried in RetryException.type.
 */
internal enum class RetryExceptionType {
    /** Server returned an error which requires no retry */
    ERROR_STATUS_CODE,

    /** All retries has failed max number of times */
    MAX_RETRIES,

    /** Something went wrong */
    OTHER,
}
