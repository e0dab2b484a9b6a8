/*
 * Qualifier keeping the MainCoroutineDispatcher binding distinct from same-typed bindings.
 */
package com.ixtenix.inventory.navidad.di.annotation

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class MainCoroutineDispatcher
