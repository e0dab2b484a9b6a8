/*
 * Declares a second javax.inject scope annotation, also kept at runtime.
 */
package com.ixtenix.sabretooth.di.annotations

import javax.inject.Scope

@Scope @Retention
annotation class SabretoothAppComponent
