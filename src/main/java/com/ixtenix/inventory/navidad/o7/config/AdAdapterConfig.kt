/*
 * Carries one ad adapter's settings as a Serializable data class; each field has a default, so any
 * subset can be supplied by name.
 */
package com.ixtenix.inventory.navidad.o7.config

import java.io.Serializable

data class AdAdapterConfig(
    val acAdProviderId: String = "",
    val acBannerRefreshTimeout: Int? = null,
    val acBannerReloadTimeout: Int? = null,
    val ext: Map<String, Any>? = null,
    val acFactoryImplementation: String = "",
    val acFilterList: List<String> = listOf(),
    val acIba: Boolean = false,
    val acPlacements: Map<String, String>? = null,
    val acPriceTarget: String? = null,
    val creativeContentType: String? = null,
    val acSDKId: String = "",
    val dataSharingAllowed: Boolean = false,
    var active: Boolean = true
) : Serializable
