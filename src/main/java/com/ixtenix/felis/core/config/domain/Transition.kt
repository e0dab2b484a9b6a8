package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

/**
 * An allowed move between two screens; "*" on either side matches any screen.
 */
@JsonClass(generateAdapter = true)
data class Transition(
    val from: String,
    val to: String
)
