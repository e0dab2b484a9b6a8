/*
 * Holds paying status, the isH flag and an optional user country code.
 */
package com.ixtenix.felis.core.config.domain

data class User(
    val isPayingUser: Boolean,
    val isH: Boolean,
    val countryCode: String?
)
