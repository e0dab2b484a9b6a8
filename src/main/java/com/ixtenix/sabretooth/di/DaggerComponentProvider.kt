package com.ixtenix.sabretooth.di

import android.app.Activity

/**
 * Throws ClassCastException unless the application implements DaggerComponentProvider.
 */
val Activity.injector: SabretoothApplicationComponent
    get() =
        (this.application as DaggerComponentProvider).component
