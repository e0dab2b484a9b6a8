package com.ixtenix.inventory.navidad.o7.config

import java.io.Serializable

/**
 * represents display strategy information for an ad unit received over navidad's config
 */
data class DisplayStrategy(
    val id: String = "",
    var retryLoadIntervalS: Long = 5,
    var adapterShowTimeS: Long = 3
) : Serializable
