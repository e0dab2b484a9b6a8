/*
 * Holds the package-name substrings used to select installed apps and the activity-name prefix
 * that carries a build name.
 */
package com.ixtenix.felis.core.info

internal object InstalledAppsFilters {

    val defaultPackageFilters = listOf(
            "com.ixtenix",
            "com.hyperdotstudios"
    )

    val tencentPackageFilters = listOf(
            "com.ixtenix",
            "com.hyperdotstudios",
            "jinke"
    )

    /**
     * Stripped from the matching activity name in getBuildName.
     */
    const val buildPackagePrefix = "com.ixtenix.identify.build."

}
