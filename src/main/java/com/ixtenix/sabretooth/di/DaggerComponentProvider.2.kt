package com.ixtenix.sabretooth.di

// Provides the application-wide Dagger component
interface DaggerComponentProvider {
    /**
     * Must return the same instance on every read so all activities share one graph.
     */
    val component: SabretoothApplicationComponent
}
