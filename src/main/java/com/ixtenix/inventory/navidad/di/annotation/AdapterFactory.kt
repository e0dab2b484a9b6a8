/*
 * Qualifiers that separate same-typed adapter-factory bindings, namely AdapterFactory and its
 * nested External and Rtb variants.
 */
package com.ixtenix.inventory.navidad.di.annotation

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class AdapterFactory {
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class External

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Rtb
}
