/*
 * Declares a runtime-retained Dagger scope annotation giving one instance per scoped component.
 */
package com.ixtenix.felis.base.loader.di.annotation

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FelisScope
