/*
 * Tracker subtype that accumulates per-session data: the source and url, a set of video
 * identifiers in which repeats collapse, and counters for completed videos and total play time,
 * all starting empty or zero.
 */
package com.ixtenix.felis.videogallery.tracker.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Session(
  @Json(name = "source")
  var source: String? = null,
  @Json(name = "url")
  var url: String? = null,
  @Json(name = "uniqueVideos")
  var uniqueVideos: MutableSet<String> = mutableSetOf(),
  @Json(name = "completedVideos")
  var completedVideos: Long = 0L,
  @Json(name = "totalPlayTime")
  var totalPlayTime: Long = 0L
) : Tracker() {
  override fun toString(): String {
    return "Session(${super.toString()}, source=$source, uniqueVideos=$uniqueVideos, completedVideos=$completedVideos, totalPlayTime=$totalPlayTime)"
  }
}
