/*
 * Holds the preferences key, the events path and the default host lists, with separate lists for
 * locales whose language starts with "zh". The order of each list is its failover priority, and
 * index 0 is the fallback base URL.
 */
package com.ixtenix.felis.core.networking.servicediscovery

/**
 * Default URL lists for service discovery fallback.
 */
internal object ServiceUrlDefaults {

    /**
     * Written by onAppBaseUrlSelected and removed by clear.
     */
    const val appBaseUrlKey = "ServiceDiscovery.appBaseUrl"
    const val eventsPath = "/rest/data/v3/events"

    val appUrls = listOf(
        "https://apps.service.example",
        "https://apps2.service.example"
    )

    val appUrlsChina = listOf(
        "https://apps2.service-cn.example",
        "https://apps2.service.example",
        "https://apps.service.example"
    )

    /**
     * Entries already include eventsPath, unlike override URLs, which get it appended.
     */
    val analyticsUrls = listOf(
        "https://events-api.service.example/rest/data/v3/events",
        "https://events-api-ak.service.example/rest/data/v3/events"
    )

    val analyticsUrlsChina = listOf(
        "https://events-api-ak.service-cn.example/rest/data/v3/events",
        "https://events-api-ak.service.example/rest/data/v3/events",
        "https://events-api.service.example/rest/data/v3/events"
    )
}
