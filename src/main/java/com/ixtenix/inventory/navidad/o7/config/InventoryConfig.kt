/*
 * Looks up ad selector configs by ad unit type within the navidad config.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.api.core.AdUnits
import java.io.Serializable

data class InventoryConfig(
    val navidadConfig: NavidadInventoryConfig = NavidadInventoryConfig(),
) : Serializable {
    /**
     * Uses only the first matching unit, and returns null if nothing matches or that unit has no
     * selectors.
     */
    fun adSelectorConfigBy(type: AdUnits): AdSelectorConfig? = navidadConfig
        .configAdUnits
        .firstOrNull { it.type == type }
        ?.adSelectorConfigs
        ?.values
        ?.firstOrNull()

    /**
     * Null when no unit matches, but an empty list when the matching unit has no selectors.
     */
    fun adSelectorsConfigBy(type: AdUnits): List<AdSelectorConfig>? = navidadConfig
        .configAdUnits
        .firstOrNull { it.type == type }
        ?.adSelectorConfigs
        ?.values
        ?.toList()
}
