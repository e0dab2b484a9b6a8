/*
 * Supplies the billing Room database and its purchase DAO to the graph.
 */
package com.ixtenix.felis.billing.core.di

import android.content.Context
import androidx.room.Room

import com.ixtenix.felis.billing.core.database.BillingDatabase
import com.ixtenix.felis.billing.core.database.PurchaseDao
import com.ixtenix.felis.core.di.annotation.ModuleScope

import dagger.Module
import dagger.Provides

@Module
internal interface DatabaseModule {
    companion object DatabaseProvider {
        @Provides
        @ModuleScope
        fun provideBillingDatabase(context: Context): BillingDatabase {
            // ModuleScope keeps one database per graph, and on a schema version with no migration
            // Room drops and recreates the tables, losing stored rows.
            return Room.databaseBuilder(context, BillingDatabase::class.java, "felis_billing.db")
                .fallbackToDestructiveMigration()
                .build()
        }

        /**
         * Unscoped, but every DAO comes from the single scoped database.
         */
        @Provides
        fun providePurchaseDao(database: BillingDatabase): PurchaseDao {
            return database.getPurchaseDao()
        }
    }
}
