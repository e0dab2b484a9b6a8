package com.ixtenix.inventory.api.provider

/**
 * The O7Ads implementations O7InventoryReflectionProvider tries, debug first.
 */
enum class ImplementationMode {
    /**
     * Declaration order matters if callers iterate values(): DEBUG comes first.
     */
    DEBUG,
    MAIN
}
