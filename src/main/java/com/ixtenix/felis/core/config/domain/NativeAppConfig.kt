/*
 * Groups an optional privacy policy banner and an optional app update banner.
 */
package com.ixtenix.felis.core.config.domain

data class NativeAppConfig(
    val privacyPolicyBanner: PrivacyPolicyBanner?,
    val appUpdateBanner: AppUpdateBanner?
)
