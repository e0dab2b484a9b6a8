/*
 * Holds one ad unit's selector configs, keyed by string, along with its display strategy and
 * display name.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.api.core.AdUnits
import java.io.Serializable

/**
 * represents ad unit information received over navidad config
 * @see com.ixtenix.inventory.navidad.o7.config.NavidadInventoryConfig.configAdUnits
 */
data class AdUnit(
    val adSelectorConfigs: Map<String, AdSelectorConfig> = emptyMap(),
    val displayStrategy: DisplayStrategy = DisplayStrategy(),
    val displayName: String = ""
) : Serializable {
    /**
     * Not stored: it is resolved from displayName on every read, so equals and copy ignore it.
     */
    val type: AdUnits
        get() = AdUnits.resolveFrom(displayName)
}
