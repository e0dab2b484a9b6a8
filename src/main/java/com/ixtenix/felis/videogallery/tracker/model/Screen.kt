/*
 * Tracker subtype holding the current and previous VideoGalleryTracker.Screen, both optional and
 * null by default; JsonClass pairs it with ScreenJsonAdapter for Moshi.
 */
package com.ixtenix.felis.videogallery.tracker.model

import com.ixtenix.felis.videogallery.tracker.VideoGalleryTracker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Screen(
  @Json(name = "current")
  var current: VideoGalleryTracker.Screen? = null,
  @Json(name = "previous")
  var previous: VideoGalleryTracker.Screen? = null
) : Tracker() {
  override fun toString(): String {
    return "Screen(${super.toString()}, current=$current, previous=$previous)"
  }
}
