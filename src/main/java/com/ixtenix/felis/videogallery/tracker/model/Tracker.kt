/*
 * Accumulates elapsed milliseconds over start/pause intervals; only elapsedTime is persisted.
 */
package com.ixtenix.felis.videogallery.tracker.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Tracker(
    @Json(name = "elapsedTime")
    var elapsedTime: Long = 0
) {
    @Transient
    var startTime = System.currentTimeMillis()


    override fun toString(): String {
        return "elapsedTime=$elapsedTime"
    }

    open fun start() {
        startTime = System.currentTimeMillis()
    }

    open fun pause() {
        // Adds the time since the latest start; for example, start at 1000 and pause at 4000 adds
        // 3000.
        elapsedTime += System.currentTimeMillis() - startTime
    }
}
