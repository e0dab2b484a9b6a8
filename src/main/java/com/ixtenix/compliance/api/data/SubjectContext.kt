/*
 * Context about the subject; home country is optional and defaults null.
 */
package com.ixtenix.compliance.api.data

data class SubjectContext(

    val homeCountry: String? = null

)
