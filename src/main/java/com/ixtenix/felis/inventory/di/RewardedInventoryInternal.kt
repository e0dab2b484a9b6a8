package com.ixtenix.felis.inventory.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * An [Rewarded] loader internal
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RewardedInventoryInternal
