/*
 * Holds the remote configuration payload that Moshi parses from JSON, mapping short wire keys such
 * as eAs, sDL or cT onto readable property names. Every property is nullable and defaults to null,
 * so a payload that lacks any key still parses, and callers must handle absent values. Nested
 * objects use their own types for external apps, service discovery, user support, device, banner,
 * ad, user and connectivity data.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter matches each Json name string against the payload's keys. Editing a name
 * string changes which backend key is read, while the Kotlin property names can be renamed without
 * touching the wire format.
 */
@JsonClass(generateAdapter = true)
data class RemoteConfigData(
    @field:Json(name = "THIS_IS_A_BACKEND_OVERRIDDEN_GRID") val backendGrid: String? = null,
    @field:Json(name = "gts") val gtsValue: Long? = null,
    @field:Json(name = "eAs") val externalAppList: List<ExternalAppData>? = null,
    @field:Json(name = "sDL") val serviceDiscoveryData: ServiceDiscoveryData? = null,
    @field:Json(name = "generatedUid") val generatedUidValue: String? = null,
    @field:Json(name = "clientCountryCode") val clientCountry: String? = null,
    @field:Json(name = "uSD") val userSupportData: UserSupportData? = null,
    @field:Json(name = "pnp") val pushProvider: String? = null,
    @field:Json(name = "dI") val deviceInfoData: DeviceInfoData? = null,
    @field:Json(name = "nUB") val privacyBannerData: NativePrivacyPolicyBannerData? = null,
    @field:Json(name = "updateUrl") val updateUrlValue: String? = null,
    @field:Json(name = "updateTitle") val updateTitleValue: String? = null,
    @field:Json(name = "updateAction") val updateActionValue: String? = null,
    @field:Json(name = "ad") val adConfig: Ad? = null,
    @field:Json(name = "activeEventGroups") val activeEventGroupsList: List<String>? = null,
    @field:Json(name = "reportingId") val reportingIdValue: String? = null,
    @field:Json(name = "firstInstall") val firstInstallFlag: Boolean? = null,
    @field:Json(name = "uD") val userDataValue: UserData? = null,
    @field:Json(name = "h") val isHFlag: Boolean? = null,
    @field:Json(name = "vGU") val videoGalleryUrlValue: String? = null,
    @field:Json(name = "ext") val extData: Ext? = null,
    @field:Json(name = "cT") val connectivityTestData: ConnectivityTestData? = null
)
