/*
 * Declares a javax.inject qualifier annotation that is documented and kept at runtime.
 */
package com.ixtenix.sabretooth.di.annotations

import javax.inject.Qualifier

@Qualifier @MustBeDocumented @Retention
annotation class AppPreferences
