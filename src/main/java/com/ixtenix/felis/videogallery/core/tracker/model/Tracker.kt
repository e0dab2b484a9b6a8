package com.ixtenix.felis.videogallery.core.tracker.model

import com.ixtenix.felis.core.util.TimeUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Base tracker model for time tracking.
 *
 * @property elapsedTime the total elapsed time
 * @property startTime the time at which the timer was last started, not yet reflected in [elapsedTime]. Not serialized.
 */
@JsonClass(generateAdapter = true)
open class Tracker(
    @Json(name = "elapsedTime") var elapsedTime: Long = 0
) {
    /**
     * Set to the current elapsed realtime whenever an instance is created, including when one is
     * read from JSON, so a deserialized tracker starts timing from load.
     */
    @Transient
    var startTime = TimeUtil.elapsedRealtime()

    override fun toString(): String {
        return "elapsedTime=${elapsedTime}"
    }

    open fun restartTimer() {
        startTime = TimeUtil.elapsedRealtime()
    }

    /**
     * Adds the time since the last restartTimer, or since construction. Calling it twice without a
     * restart counts that interval twice.
     */
    open fun accumulateElapsed() {
        elapsedTime += (TimeUtil.elapsedRealtime() - startTime)
    }
}
