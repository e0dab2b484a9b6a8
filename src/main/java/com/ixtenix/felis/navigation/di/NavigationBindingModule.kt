/*
 * Tells Dagger to supply NavigationImpl wherever a Navigation is requested, with no hand-written
 * factory.
 */
package com.ixtenix.felis.navigation.di

import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.impl.NavigationImpl
import dagger.Binds
import dagger.Module

@Module
internal interface NavigationBindingModule {
    @Binds
    fun bindNavigation(navigation: NavigationImpl): Navigation
}
