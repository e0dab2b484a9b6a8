/*
 * Holds four optional link strings, first, last, next and previous, each null when absent and
 * keyed in JSON by its own name.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LinksData(
        @Json(name = "first")
        public val first: String? = null,
        @Json(name = "last")
        public val last: String? = null,
        @Json(name = "next")
        public val next: String? = null,
        @Json(name = "previous")
        public val previous: String? = null
) {
    /**
     * Each getter returns its property unchanged, and the adapter serializes through these
     * getters.
     */
    public val firstValue: String? get() = first
    public val lastValue: String? get() = last
    public val nextValue: String? get() = next
    public val previousValue: String? get() = previous
}
