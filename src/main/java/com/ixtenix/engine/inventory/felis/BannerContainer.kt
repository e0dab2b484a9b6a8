/*
 * Runtime-retained injection qualifier that selects the RelativeLayout used to host the banner.
 */
package com.ixtenix.engine.inventory.felis

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BannerContainer
