/*
 * Binds the session types to their interfaces. Session is scoped, so one SessionImpl is shared per
 * component. SessionPrefsMigrator is added to the set of SharedPrefsMigration entries.
 */
package com.ixtenix.felis.core.di.module

import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.session.SessionImpl
import com.ixtenix.felis.core.session.SessionPrefsMigrator
import com.ixtenix.felis.core.session.SessionSceneStore
import com.ixtenix.felis.core.session.TimeSummaryImpl
import com.ixtenix.felis.core.util.SharedPrefsMigration
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

@Module
interface SessionModule {

    @Binds
    @FelisScope
    fun bindSession(session: SessionImpl): Session

    /**
     * This binding has no scope, so each request may get a new TimeSummaryImpl.
     */
    @Binds
    fun bindTimeSummary(timeSummary: TimeSummaryImpl): SessionSceneStore

    /**
     * IntoSet adds this migrator to the set built from every module, alongside the other
     * migrations instead of replacing them.
     */
    @Binds
    @IntoSet
    fun bindSessionPrefsMigration(sessionPrefsMigration: SessionPrefsMigrator): SharedPrefsMigration
}
