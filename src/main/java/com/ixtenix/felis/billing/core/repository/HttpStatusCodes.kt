/*
 * Holds the HTTP status code that purchase verification counts as a valid receipt.
 */
package com.ixtenix.felis.billing.core.repository

internal object HttpStatusCodes {
    const val okStatus = 200
}
