/*
 * Lists three verification states, each read from and written to JSON by Moshi under a short name.
 */
package com.ixtenix.felis.billing.core.database

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class VerificationState {
    @Json(name = "u") Unverified,
    @Json(name = "v") Verified,

    // Consumer was notified
    @Json(name = "cN")
    ConsumerNotified
}
