package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so Moshi accepts a payload that lacks any key
 * and leaves that field null. Callers must therefore handle null for each field. The JSON names
 * are the wire format, so changing one makes that field silently come back null.
 */
@JsonClass(generateAdapter = true)
data class RemoteConfigData(
    @field:Json(name = "THIS_IS_A_BACKEND_OVERRIDDEN_GRID") val backendOverriddenGrid: String? = null,
    @field:Json(name = "gts") val gts: Long? = null,
    @field:Json(name = "eAs") val externalApps: List<ExternalAppData>? = null,
    @field:Json(name = "sDL") val serviceDiscovery: ServiceDiscoveryData? = null,
    @field:Json(name = "generatedUid") val generatedUid: String? = null,
    @field:Json(name = "clientCountryCode") val clientCountryCode: String? = null,
    @field:Json(name = "uSD") val userSupport: UserSupportData? = null,
    @field:Json(name = "pnp") val pushNotificationProvider: String? = null,
    @field:Json(name = "dI") val deviceInfo: DeviceInfoData? = null,
    @field:Json(name = "nUB") val nativePrivacyPolicyBanner: NativePrivacyPolicyBannerData? = null,
    @field:Json(name = "updateUrl") val updateUrl: String? = null,
    @field:Json(name = "updateTitle") val updateTitle: String? = null,
    @field:Json(name = "updateAction") val updateAction: String? = null,
    @field:Json(name = "ad") val ad: Ad? = null,
    @field:Json(name = "activeEventGroups") val activeEventGroups: List<String>? = null,
    @field:Json(name = "reportingId") val reportingId: String? = null,
    @field:Json(name = "firstInstall") val firstInstall: Boolean? = null,
    @field:Json(name = "uD") val userData: UserData? = null,
    @field:Json(name = "h") val isH: Boolean? = null,
    @field:Json(name = "vGU") val videoGalleryUrl: String? = null,
    @field:Json(name = "ext") val ext: Ext? = null,
    @field:Json(name = "cT") val connectivityTest: ConnectivityTestData? = null
)
