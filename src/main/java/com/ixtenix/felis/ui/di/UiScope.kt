/*
 * Dagger scope annotation: a binding marked with it is shared within one component instance.
 */
package com.ixtenix.felis.ui.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class UiScope
