/*
 * Wraps an optional list of PopupSettings under the JSON key "ps", defaulting to null.
 * getPopupSettingsList returns it for Java.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ext(
    @Json(name = "ps") val popupSettings: List<PopupSettings>? = null
) {
    val popupSettingsList: List<PopupSettings>?
        @JvmName("getPopupSettingsList") get() = popupSettings
}
