/*
 * Persisted outcome of a preference collector: an id, a payload, a return type and a failure
 * reason, each optional with a null default, stored under short JSON keys.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceCollectorData(
    @param:Json(name = "t")
    val preferenceCollectorId: String? = null,
    @param:Json(name = "p")
    val payload: PreferenceCollectorPayload? = null,
    @Json(name = "rT")
    val returnType: ReturnType? = null,
    @param:Json(name = "failReason")
    val failReason: String? = null
)
