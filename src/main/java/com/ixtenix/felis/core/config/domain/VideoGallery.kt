/*
 * Wraps one nullable URL string for the video gallery.
 */
package com.ixtenix.felis.core.config.domain

data class VideoGallery(
    val url: String?
)
