/*
 * Text, action and link for an app update banner; every field may be null.
 */
package com.ixtenix.felis.core.config.domain

data class AppUpdateBanner(
    val title: String?,
    val action: String?,
    val url: String?
)
