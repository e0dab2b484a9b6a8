/*
 * Tracking record for ads: a type string, a mid-roll count and pre- and post-roll flags. Their
 * defaults of null, 0 and false are what AdsJsonAdapter applies when a field is missing from the
 * JSON. toString puts the Tracker base's own text first.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Ads(
    @Json(name = "type")
    var type: String? = null,

    @Json(name = "midRolls")
    var midRolls: Long = 0L,

    @Json(name = "preRoll")
    var preRoll: Boolean = false,

    @Json(name = "postRoll")
    var postRoll: Boolean = false
) : Tracker() {

    override fun toString(): String {
        return "Ad(" +
                "${super.toString()}, " +
                "type=$type, " +
                "preRoll=$preRoll, " +
                "midRolls=$midRolls, " +
                "postRoll=$postRoll" +
                ")"
    }
}
