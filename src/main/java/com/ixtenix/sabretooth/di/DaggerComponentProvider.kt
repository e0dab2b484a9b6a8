/*
 * Reaches the app's Dagger component from an Activity; the cast fails unless the Application
 * implements DaggerComponentProvider.
 */
package com.ixtenix.sabretooth.di

import android.app.Activity

val Activity.injector: SabretoothApplicationComponent
    get() =
        (this.application as DaggerComponentProvider).component

// Provides the application-wide Dagger component
interface DaggerComponentProvider {
    val component: SabretoothApplicationComponent
}
