/*
 * Records one registered preference: its key, its group's enum name and its value's boxed class
 * name. The registry map stores these as JSON.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificSharedPreference(
    @Json(name = "key")
    val key: String,
    @Json(name = "group")
    val group: String,
    @Json(name = "valueClass")
    val valueClass: String
) {
    /**
     * Throws IllegalArgumentException if group is not a SharedPreferenceGroup name.
     */
    val groupValue: SharedPreferenceGroup
        get() = SharedPreferenceGroup.valueOf(group)

    companion object {
        // valueClass takes a value, not a class. For example, 5 gives "java.lang.Integer" and a
        // String gives "java.lang.String".
        fun create(
            key: String,
            group: SharedPreferenceGroup,
            valueClass: Any
        ): SpecificSharedPreference =
            SpecificSharedPreference(
                key = key,
                group = group.name,
                valueClass = valueClass::class.javaObjectType.name
            )
    }
}
