/*
 * Moshi qualifier that routes annotated Boolean values through BooleanAdapter. Runtime retention
 * lets Moshi find it.
 */
package com.ixtenix.felis.core.networking.util

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class ForceToBoolean
