/*
 * Top-level navidad config with ad units, event tracking ids, and refresh and retry intervals, all
 * defaulted.
 */
package com.ixtenix.inventory.navidad.o7.config

import java.io.Serializable

data class NavidadInventoryConfig(
    val configAdUnits: List<AdUnit> = listOf(),
    val eventTrackingEids: List<String> = listOf(),
    val configRefreshIntervalS: Long = 3600L,
    val configRetryIntervalS: Long = 60L
) : Serializable
