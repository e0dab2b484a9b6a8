/*
 * Wires device, environment and uid types into the Felis graph. Abstract @Binds methods map
 * interfaces to implementations, and the companion holds @Provides methods that Dagger calls
 * statically. EnvironmentInfoInternal and the uid retriever are @FelisScope, so each component
 * shares one instance of each. EnvironmentInfo is served from that same internal instance. The uid
 * provider array is built fresh on each request, and a boolean resource read at that moment
 * decides what goes into it.
 */
package com.ixtenix.felis.core.di.module

import android.content.Context
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.R
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.StorageCoroutineDispatcher
import com.ixtenix.felis.core.info.AndroidDeviceInfo
import com.ixtenix.felis.core.info.AndroidInstalledAppsProvider
import com.ixtenix.felis.core.info.DeviceInfo
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.info.EnvironmentInfoImpl
import com.ixtenix.felis.core.info.EnvironmentInfoInternal
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.info.UidTokenMigration
import com.ixtenix.felis.core.info.uid.DefaultUidProvider
import com.ixtenix.felis.core.info.uid.UidProvider as UidRetriever
import com.ixtenix.felis.core.info.uid.provider.InstalledAppUidProvider
import com.ixtenix.felis.core.info.uid.provider.LegacyInstalledAppUidProvider
import com.ixtenix.felis.core.info.uid.provider.UidProvider
import com.ixtenix.felis.core.info.uid.provider.UidRequestManager
import com.ixtenix.felis.core.info.uid.provider.UuidUidProvider
import com.ixtenix.felis.core.util.SharedPrefsMigration
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher

@Module
internal abstract class EnvironmentModule {

    /**
     * Unscoped, so each injection site gets a new AndroidDeviceInfo unless that class declares a
     * scope itself.
     */
    @Binds
    abstract fun bindDeviceInfo(deviceInfo: AndroidDeviceInfo): DeviceInfo

    @FelisScope
    @Binds
    abstract fun bindUidRetriever(uidRetriever: DefaultUidProvider): UidRetriever

    @FelisScope
    @Binds
    abstract fun bindEnvironmentInternal(environmentInfo: EnvironmentInfoImpl): EnvironmentInfoInternal

    @Binds
    abstract fun bindInstalledAppsProvider(o7ApplicationsProvider: AndroidInstalledAppsProvider): InstalledAppsProvider

    @Binds
    @IntoSet
    abstract fun bindMigration(migration: UidTokenMigration): SharedPrefsMigration

    @Module
    companion object EnvironmentProviders {

        /**
         * Returns the argument itself, so EnvironmentInfo and EnvironmentInfoInternal resolve to
         * the one scoped EnvironmentInfoImpl.
         */
        @Provides
        @JvmStatic
        fun provideEnvironmentInfo(environmentInfoInternal: EnvironmentInfoInternal): EnvironmentInfo =
            environmentInfoInternal

        // The legacy provider is left out when the resource flag is set.
        @Provides
        @JvmStatic
        fun uidProviders(
            applicationState: ApplicationState,
            context: Context,
            installedAppsProvider: InstalledAppsProvider,
            requestActivitiesHandler: UidRequestManager,
            analytics: Analytics,
            @DefaultCoroutineDispatcher defaultDispatcher: CoroutineDispatcher,
            @MainCoroutineDispatcher mainDispatcher: CoroutineDispatcher,
            @StorageCoroutineDispatcher storageDispatcher: CoroutineDispatcher,
        ): Array<UidProvider> =
            if (context.resources.getBoolean(R.bool.felis_skip_legacy_uid_providers)) {
                // With the flag set there are two providers, InstalledAppUidProvider then
                // UuidUidProvider. In this branch applicationState, requestActivitiesHandler and
                // the main and storage dispatchers go unused.
                arrayOf(
                    InstalledAppUidProvider(
                        context,
                        installedAppsProvider,
                        analytics,
                        defaultDispatcher
                    ),
                    UuidUidProvider(analytics),
                )
            } else {
                // With the flag clear there are three providers, with
                // LegacyInstalledAppUidProvider between the same two. It is the only one that
                // takes the request manager, the application state and the main and storage
                // dispatchers.
                arrayOf(
                    InstalledAppUidProvider(
                        context,
                        installedAppsProvider,
                        analytics,
                        defaultDispatcher
                    ),
                    LegacyInstalledAppUidProvider(
                        applicationState,
                        context,
                        requestActivitiesHandler,
                        installedAppsProvider,
                        analytics,
                        mainDispatcher,
                        storageDispatcher
                    ),
                    UuidUidProvider(analytics),
                )
            }
    }
}
