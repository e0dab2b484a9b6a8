/*
 * Holds the Room queries for the purchases table: lookups by id, product, token and state,
 * inserts, updates and an existence check. Enum parameters pass through PurchaseConverter and are
 * compared as ordinals. Single-row lookups return null when nothing matches.
 */
package com.ixtenix.felis.billing.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl

@Dao
abstract class PurchaseDao {

    // MARK: - CRUD Operations
    @Query("SELECT * FROM ${Purchase.TABLE_NAME} WHERE ${Purchase.ID_COLUMN} = :id")
    abstract suspend fun findById(id: Long): Purchase?

    @Query("SELECT * FROM ${Purchase.TABLE_NAME}")
    abstract suspend fun getAll(): List<Purchase>

    /**
     * If several rows match, Room returns the first one it reads.
     */
    @Query("SELECT * FROM ${Purchase.TABLE_NAME} WHERE ${Purchase.PRODUCT_ID_COLUMN} = :productId AND ${Purchase.TOKEN_COLUMN} = :token")
    abstract suspend fun findByProductIdAndToken(productId: String, token: String): Purchase?

    @Query("SELECT * FROM ${Purchase.TABLE_NAME} WHERE ${Purchase.PRODUCT_ID_COLUMN} = :productId AND ${Purchase.PROCESSOR_STATE_COLUMN} = :processorState")
    abstract suspend fun findByProductIdAndProcessorState(
        productId: String,
        processorState: ProcessorState
    ): Purchase?

    @Query("SELECT * FROM ${Purchase.TABLE_NAME} WHERE ${Purchase.PRODUCT_ID_COLUMN} = :productId")
    abstract suspend fun findByProductId(productId: String): Purchase?

    @Insert
    abstract suspend fun insert(purchase: Purchase): Long

    /**
     * Replaces rows with the same id, so stored purchases can be written back.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(purchases: List<Purchase>)

    /**
     * Matches the row by primary key and overwrites every column. A purchase whose id has no row
     * changes nothing.
     */
    @Update
    abstract suspend fun update(purchase: Purchase)

    /**
     * Deleting an id that has no row does nothing.
     */
    @Query("DELETE FROM ${Purchase.TABLE_NAME} WHERE ${Purchase.ID_COLUMN} = :id")
    abstract suspend fun deleteById(id: Long)

    /**
     * Returns the number of rows changed, so 1 means the id existed and 0 means it did not.
     */
    @Query("UPDATE ${Purchase.TABLE_NAME} SET ${Purchase.PROCESSOR_STATE_COLUMN} = :newState WHERE ${Purchase.ID_COLUMN} = :id")
    abstract suspend fun updateProcessorState(id: Long, newState: ProcessorState): Int

    /**
     * The return value follows the same rule as updateProcessorState.
     */
    @Query("UPDATE ${Purchase.TABLE_NAME} SET ${Purchase.VERIFICATION_STATE_COLUMN} = :newState WHERE ${Purchase.ID_COLUMN} = :id")
    abstract suspend fun updateVerificationState(id: Long, newState: VerificationState): Int

    /**
     * One UPDATE writes the state and the verification data together, so a row never holds the new
     * state with the old data.
     */
    @Query("UPDATE ${Purchase.TABLE_NAME} SET ${Purchase.VERIFICATION_STATE_COLUMN} = :newState, ${Purchase.VERIFICATION_DATA_COLUMN} = :verificationData WHERE ${Purchase.ID_COLUMN} = :id")
    abstract suspend fun updateVerificationStateAndResponse(
        id: Long,
        newState: VerificationState,
        verificationData: PurchaseVerificationDataImpl
    ): Int

    // MARK: - Status Operations
    suspend fun hasUnverified() = hasVerificationState(VerificationState.Unverified)

    /**
     * EXISTS yields 1 or 0, which Room maps to true or false. hasUnverified is this query with
     * Unverified.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM ${Purchase.TABLE_NAME} WHERE ${Purchase.VERIFICATION_STATE_COLUMN} = :state)")
    abstract suspend fun hasVerificationState(state: VerificationState): Boolean
}
