/*
 * Defines one purchase record that is both a Room row and a Moshi JSON object, using the same
 * short names for columns and keys. Its enum fields and verification data are stored through
 * PurchaseConverter. id defaults to 0, so Room assigns a new key when the record is inserted.
 */
package com.ixtenix.felis.billing.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The three indices serve the DAO lookups by product id alone, by product id with token, and by
 * product id with processor state.
 */
@Entity(
    tableName = Purchase.TABLE_NAME,
    indices = [Index(Purchase.PRODUCT_ID_COLUMN), Index(Purchase.PRODUCT_ID_COLUMN, Purchase.TOKEN_COLUMN), Index(Purchase.PRODUCT_ID_COLUMN, Purchase.PROCESSOR_STATE_COLUMN)]
)
@JsonClass(generateAdapter = true)
data class Purchase(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID_COLUMN)
    @Json(name = ID_COLUMN)
    val id: Long = 0,
    @ColumnInfo(name = PRODUCT_ID_COLUMN)
    @Json(name = PRODUCT_ID_COLUMN)
    val productId: String,
    @ColumnInfo(name = TRANSACTION_ID_COLUMN)
    @Json(name = TRANSACTION_ID_COLUMN)
    val transactionId: String?,
    @ColumnInfo(name = TOKEN_COLUMN)
    @Json(name = TOKEN_COLUMN)
    val token: String,
    @ColumnInfo(name = PAYLOAD_COLUMN)
    @Json(name = PAYLOAD_COLUMN)
    val payload: String?,
    @ColumnInfo(name = PROCESSOR_STATE_COLUMN)
    @Json(name = PROCESSOR_STATE_COLUMN)
    val processorState: ProcessorState,
    @ColumnInfo(name = VERIFICATION_STATE_COLUMN)
    @Json(name = VERIFICATION_STATE_COLUMN)
    val verificationState: VerificationState,
    @ColumnInfo(name = VERIFICATION_DATA_COLUMN)
    @Json(name = VERIFICATION_DATA_COLUMN)
    val verificationData: PurchaseVerificationDataImpl?,
    @ColumnInfo(name = IS_PROMOTIONAL_COLUMN)
    @Json(name = IS_PROMOTIONAL_COLUMN)
    val isPromotional: Boolean,
    @ColumnInfo(name = CUSTOM_COLUMN)
    @Json(name = CUSTOM_COLUMN)
    val customField: String?
) {
    /**
     * These getters return the constructor properties unchanged.
     */
    val idValue get() = id
    val productIdValue get() = productId
    val transactionIdValue get() = transactionId
    val tokenValue get() = token
    val payloadValue get() = payload
    val processorStateValue get() = processorState
    val verificationStateValue get() = verificationState
    val verificationDataValue get() = verificationData
    val isPromotionalValue get() = isPromotional

    companion object {
        const val TABLE_NAME = "purchases"

        /**
         * Each name is used both as a column and as a JSON key. Renaming one changes the table
         * schema, which needs a new database version, and also changes the serialized form.
         */
        const val ID_COLUMN = "id"

        const val PRODUCT_ID_COLUMN = "pId"

        const val TRANSACTION_ID_COLUMN = "tId"

        const val TOKEN_COLUMN = "t"

        const val PAYLOAD_COLUMN = "p"

        const val PROCESSOR_STATE_COLUMN = "prS"

        const val VERIFICATION_STATE_COLUMN = "vS"

        const val VERIFICATION_DATA_COLUMN = "vD"

        const val IS_PROMOTIONAL_COLUMN = "iP"

        const val CUSTOM_COLUMN = "c"
    }
}
