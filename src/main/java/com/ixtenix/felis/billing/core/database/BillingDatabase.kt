/*
 * Declares the Room database for the purchases table at schema version 2. PurchaseConverter is
 * registered database-wide, so every entity and DAO can use its conversions.
 */
package com.ixtenix.felis.billing.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [Purchase::class],
    version = 2
)
@TypeConverters(PurchaseConverter::class)
abstract class BillingDatabase: RoomDatabase() {

    companion object {
        const val DATABASE_NAME = "felis_billing.db"
    }

    abstract fun getPurchaseDao(): PurchaseDao
}
