/*
 * Holds a nullable client country code and whether this is a first install.
 */
package com.ixtenix.felis.core.config.domain

data class General(
    val clientCountryCode: String?,
    val isFirstInstall: Boolean
)
