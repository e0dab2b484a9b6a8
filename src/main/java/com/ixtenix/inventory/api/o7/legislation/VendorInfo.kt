package com.ixtenix.inventory.api.o7.legislation

/**
 * Whether an ad network may use interest-based advertising, why not when it may not, and the
 * consent parameters to hand to its SDK.
 */
class VendorInfo(
    isCollectionAllowed: Boolean,
    failReason: String?,
    ibaParameters: Map<String, String>
) {
    val isIbaAllowed: Boolean = isCollectionAllowed

    val ibaRejectionReason: String? = failReason

    /**
     * Kept as passed, not copied; later changes to a mutable map show through.
     */
    val infoMap: Map<String, String> = ibaParameters
}
