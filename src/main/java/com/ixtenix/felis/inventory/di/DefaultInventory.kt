package com.ixtenix.felis.inventory.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Default Dependency Injection Qualifier
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultInventory
