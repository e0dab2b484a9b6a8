/*
 * Binds the billing payload store, service connector and paid-user source to their concrete
 * classes, one shared instance of each per graph. It also supplies the private SharedPreferences
 * file named FelisBillingCore.
 */
package com.ixtenix.felis.billing.core.di

import android.content.Context
import android.content.SharedPreferences

import com.ixtenix.felis.billing.core.BillingConnectionManager
import com.ixtenix.felis.billing.core.BillingPayloadStore
import com.ixtenix.felis.billing.core.BillingServiceConnector
import com.ixtenix.felis.billing.core.LegacyPrefsMigrator
import com.ixtenix.felis.billing.core.PaidUserSource
import com.ixtenix.felis.billing.core.PaidUserTracker
import com.ixtenix.felis.billing.core.SharedPreferencesPayloadStore
import com.ixtenix.felis.core.di.annotation.ModuleScope

import dagger.Binds
import dagger.Module
import dagger.Provides

private const val PREFERENCES_NAME = "FelisBillingCore"

@Module
internal interface PreferencesModule {
    @Binds
    @ModuleScope
    fun bindBillingPreferences(billingPreferences: SharedPreferencesPayloadStore): BillingPayloadStore

    @Binds
    @ModuleScope
    fun bindServiceConnection(serviceConnection: BillingConnectionManager): BillingServiceConnector

    @Binds
    @ModuleScope
    fun bindPaidUser(paidUser: PaidUserTracker): PaidUserSource

    companion object PreferencesProvider {
        @Provides
        @ModuleScope
        fun providePreferences(context: Context, paidUserMigration: LegacyPrefsMigrator): SharedPreferences {
            val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            paidUserMigration.migrateLegacyPrefs(context, preferences)
            return preferences
        }
    }
}
