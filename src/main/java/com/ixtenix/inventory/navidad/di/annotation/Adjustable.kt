/*
 * Qualifiers Adjustable, Banner and BannerRtb; an injection point matches a binding only when both
 * carry the same one.
 */
package com.ixtenix.inventory.navidad.di.annotation

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class Adjustable {
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Banner

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BannerRtb
}
