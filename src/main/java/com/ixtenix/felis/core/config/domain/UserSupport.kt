/*
 * Holds the support and contact form URLs plus a pending-message flag.
 */
package com.ixtenix.felis.core.config.domain

data class UserSupport(
    val url: String,
    val contactFormUrl: String,
    val isNewMessagePending: Boolean
)
