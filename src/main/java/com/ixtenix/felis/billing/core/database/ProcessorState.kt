/*
 * Lists the processing stages of a stored purchase. Rows keep these by ordinal through
 * PurchaseConverter, so reordering constants changes what saved rows mean.
 */
package com.ixtenix.felis.billing.core.database

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ProcessorState {

    @Json(name = "e")
    Expired,
    @Json(name = "bP")
    BuyPending,
    @Json(name = "bC")
    BuyCompleted,
    @Json(name = "cBC")
    ConfirmedByConsumer,
    @Json(name = "cOS")
    ConfirmedOnStore
}
