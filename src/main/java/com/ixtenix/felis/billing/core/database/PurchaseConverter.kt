/*
 * Lets Room store enums as ordinal ints and verification data as a JSON string. Room creates this
 * converter itself, so the init block takes the JSON parser from BillingCoreComponent. That
 * component must therefore exist before the database first reads or writes rows. The parser is
 * lazy and is resolved only on the first JSON conversion.
 */
package com.ixtenix.felis.billing.core.database

import androidx.room.TypeConverter
import com.ixtenix.felis.billing.api.Purchase.PurchaseState
import com.ixtenix.felis.billing.core.di.BillingCoreComponent
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.core.networking.util.JsonParser
import dagger.Lazy
import javax.inject.Inject

class PurchaseConverter {

    @Inject
    lateinit var jsonParser: Lazy<JsonParser>

    init {
        BillingCoreComponent.getInstance().inject(this)
    }

    @TypeConverter
    fun toPurchaseStateOrdinal(purchaseState: PurchaseState) = purchaseState.ordinal

    @TypeConverter
    fun toPurchaseState(ordinal: Int) = PurchaseState.values().elementAtOrNull(ordinal)
        ?: throw IllegalStateException("Invalid ordinal value '$ordinal'")

    @TypeConverter
    fun toVerificationStateOrdinal(verificationState: VerificationState) =
        verificationState.ordinal

    @TypeConverter
    fun toVerificationState(ordinal: Int) = VerificationState.values().elementAtOrNull(ordinal)
        ?: throw IllegalStateException("Unknown ordinal value: '$ordinal'")

    @TypeConverter
    fun toProcessorStateOrdinal(processorState: ProcessorState) = processorState.ordinal

    /**
     * An int is mapped back by position. An ordinal outside the range throws instead of returning
     * null: ProcessorState has five constants, so 4 reads as ConfirmedOnStore and 5 throws.
     */
    @TypeConverter
    fun toProcessorState(ordinal: Int) = ProcessorState.values().elementAtOrNull(ordinal)
        ?: throw IllegalStateException("Invalid ordinal value: '$ordinal'")

    @TypeConverter
    fun serializeVerificationData(value: PurchaseVerificationDataImpl?): String? = value?.let {
        jsonParser.get().toJson(PurchaseVerificationDataImpl::class.java, it)
    }

    @TypeConverter
    fun parseVerificationData(value: String?): PurchaseVerificationDataImpl? = value?.let {
        jsonParser.get().fromJson(
            PurchaseVerificationDataImpl::class.java,
            it
        )
    }
}
