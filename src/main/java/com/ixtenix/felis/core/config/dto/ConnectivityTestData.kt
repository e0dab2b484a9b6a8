/*
 * Holds URLs stored under the JSON key "us". urlList returns the same list under the Java name
 * getUrlList.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectivityTestData(
    @Json(name = "us") val urls: List<String>,
) {
    val urlList: List<String>
        @JvmName("getUrlList") get() = urls
}
