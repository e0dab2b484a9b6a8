/*
 * Describes a privacy policy banner by its id, title text and URL.
 */
package com.ixtenix.felis.core.config.domain

data class PrivacyPolicyBanner(
    val id: String,
    val title: String,
    val url: String
)
