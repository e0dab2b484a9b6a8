/*
 * Optional birth year and gender of the subject, plus a requester type.
 */
package com.ixtenix.compliance.api.data

import java.util.Locale

data class SubjectData(

    val birthYear: Int? = null,
    val gender: String? = null

) {

    override fun toString(): String = "SubjectData[birthYear=$birthYear, gender=$gender]"

    enum class Gender {

        Undefined, Male, Female;

        companion object {

            /**
             * Matches by case-insensitive prefix in declaration order, so "MAL" gives Male; null
             * or no match gives Undefined.
             */
            fun fromName(collectedName: String?) = collectedName?.let {
                values().find { gender -> gender.name.lowercase(Locale.ROOT).startsWith(it.lowercase(Locale.ROOT)) }
                    ?: Undefined
            } ?: Undefined
        }
    }

    sealed class Requester {
        object INTERNAL : Requester()
        class ADVERTISING(val vendorId: String) : Requester()
    }
}
