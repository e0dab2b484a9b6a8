/*
 * Tracking record of the current and previous VideoGalleryTracker screen, both null by default.
 * ScreenJsonAdapter serializes it, and TrackerPreferences keeps it under the Screen key.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Screen(
    @Json(name = "current")
    var current: VideoGalleryTracker.Screen? = null,

    @Json(name = "previous")
    var previous: VideoGalleryTracker.Screen? = null
) : Tracker() {

    override fun toString(): String {
        return "Screen(" +
                "${super.toString()}, " +
                "current=$current, " +
                "previous=$previous" +
                ")"
    }
}
