package com.ixtenix.felis.core.config.domain

/**
 * List of service urls returned from config.
 *
 * @property appHostnameProviderList List of app hostname providers.
 * @property analyticsUrlProviderList List of analytics url providers.
 * @property navidadAnalyticsUrlProviderList List of navidad analytics url providers.
 * @property pushNotificationProvider Push notification provider.
 */
data class ServiceUrls(
    val appHostnameProviderList: List<String>?,
    val analyticsUrlProviderList: List<String>?,
    val navidadAnalyticsUrlProviderList: List<String>?,
    val pushNotificationProvider: String?
)
