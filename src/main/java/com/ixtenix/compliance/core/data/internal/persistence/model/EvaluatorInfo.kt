/*
 * Persisted record naming one evaluator kind plus optional string parameters, stored under the
 * short JSON keys "id" and "p".
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaluatorInfo(
    @param:Json(name = "id")
    val id: Evaluators,
    @param:Json(name = "p")
    val parameters: Map<String, String>? = null
)
