/*
 * Limits annotated result strings to adResultSuccess or adResultError, checked by lint only, since
 * SOURCE retention keeps nothing at runtime.
 */
package com.ixtenix.engine.inventory

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(adResultSuccess, adResultError)
annotation class InventoryResultType

const val adResultError = "error"
const val adResultSuccess = "success"
