/*
 * Declares a javax.inject scope annotation that is kept at runtime.
 */
package com.ixtenix.sabretooth.di.annotations

import javax.inject.Scope

@Scope @Retention
annotation class ActivityScope
