/*
 * Holds an image's source, width and type, each optional and null by default, mapped to JSON keys
 * of the same names.
 */
package com.ixtenix.felis.videogallery.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ImageData(
        @Json(name = "src")
        public val src: String? = null,
        @Json(name = "width")
        public val width: Int? = null,
        @Json(name = "type")
        public val type: String? = null
) {
    /**
     * These getters return the constructor values unchanged.
     */
    public val srcValue: String? get() = src
    public val widthValue: Int? get() = width
    public val typeValue: String? get() = type
}
