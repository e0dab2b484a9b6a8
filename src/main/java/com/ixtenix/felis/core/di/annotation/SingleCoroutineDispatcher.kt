/*
 * Runtime-retained javax.inject qualifier that selects the binding tagged
 * SingleCoroutineDispatcher among candidates of the same type.
 */
package com.ixtenix.felis.core.di.annotation

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleCoroutineDispatcher
