/*
 * Binds ApplicationStateImpl as ApplicationState under FelisScope, so every consumer in one
 * component receives the same instance.
 */
package com.ixtenix.felis.core.di.module

import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.applicationstate.ApplicationStateImpl
import dagger.Binds
import dagger.Module

@Module
internal abstract class ApplicationStateModule {

    @Binds
    @FelisScope
    abstract fun bindApplicationState(appState: ApplicationStateImpl): ApplicationState
}
