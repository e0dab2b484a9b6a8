/*
 * Holds an ad outcome: the result string, an optional provider and an optional reward flag.
 * toJsonString serializes it through Util, and Jackson's NON_NULL inclusion leaves unset fields
 * out of the JSON.
 */
package com.ixtenix.engine.inventory

import com.ixtenix.funnetworks.util.Util
import java.io.IOException
import org.codehaus.jackson.map.annotate.JsonSerialize

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
data class InventoryResult(val result: String, val adProvider: String? = null, val reward: Boolean? = null) {

    @Throws(IOException::class)
    fun toJsonString(): String {
        return Util.ObjToJSONString(this)
    }

    constructor(@InventoryResultType resultType: String) : this(resultType, null, null)

    constructor(@InventoryResultType result: String, adProviderId: String) : this(result, adProviderId, null)

}
