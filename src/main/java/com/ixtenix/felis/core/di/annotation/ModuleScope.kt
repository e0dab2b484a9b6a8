/*
 * Internal Dagger scope annotation, kept at runtime, for per-component cached bindings.
 */
package com.ixtenix.felis.core.di.annotation

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ModuleScope
