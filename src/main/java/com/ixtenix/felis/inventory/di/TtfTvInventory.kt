package com.ixtenix.felis.inventory.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * TT & F TV Interstitial
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TtfTvInventory
