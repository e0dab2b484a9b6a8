package com.ixtenix.inventory.api.provider

import com.ixtenix.inventory.api.O7Ads

/**
 * Tries to load O7Ads class through reflection. We only need reference in reflection for O7AdsNavidad, Debug and Main variant.
 */
class O7InventoryReflectionProvider : O7InventoryProvider {

    /**
     * Map iteration follows insertion order, so the debug class is tried before the main one.
     */
    private val implementationClassMap = mapOf(
        ImplementationMode.DEBUG to "com.ixtenix.inventory.navidad.O7AdsNavidadDebug",
        ImplementationMode.MAIN to "com.ixtenix.inventory.navidad.O7AdsNavidad"
    )

    override fun provideO7Ads(): O7Ads? {
        // The first class that loads and casts to O7Ads wins; a class that loads but is not O7Ads
        // is skipped.
        implementationClassMap.values.forEach { className ->
            @Suppress("SwallowedException")
            try {
                // newInstance needs a public no-argument constructor; any failure falls through to
                // the next class.
                val instance = Class.forName(className).newInstance() as? O7Ads
                if (null != instance) {
                    return instance
                }
            }
            // Has to be either specific or catch Throwable in case class just isn't there.
            catch (_: Throwable) {
            }
        }

        // If here, we couldn't find any matching implementation.
        return null
    }

}
