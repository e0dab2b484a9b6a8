package com.ixtenix.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents consent status for a non-IAB vendor
 */
@JsonClass(generateAdapter = true)
data class NonIabVendor(
    /**
     * Unique identifier for the vendor
     */
    @field:Json(name = "id") val id: String,
    
    /**
     * Display name of the vendor
     */
    @field:Json(name = "name") val name: String,
    
    /**
     * Consent decision for this vendor, false by default
     */
    @field:Json(name = "consent") val consent: Boolean = false,
    
    /**
     * Timestamp of the consent, or null if none
     */
    @field:Json(name = "timestamp") val timestamp: Long?
)
