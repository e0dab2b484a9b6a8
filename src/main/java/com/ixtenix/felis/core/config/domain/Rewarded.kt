/*
 * A Moshi-generated adapter parses this config, which holds one loadFailDelay value.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rewarded(
    val loadFailDelay: Long
)
