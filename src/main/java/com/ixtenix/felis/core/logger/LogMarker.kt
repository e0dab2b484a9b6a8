/*
 * Holds the SLF4J markers used to tag log lines by subsystem. Each property is a getter, so every
 * read calls MarkerFactory.getMarker with its fixed name, and no marker is stored in the object
 * itself.
 */
package com.ixtenix.felis.core.logger

import org.slf4j.Marker
import org.slf4j.MarkerFactory

object LogMarker {
    internal val remoteConfig: Marker
        get() = MarkerFactory.getMarker("RemoteConfig")
    internal val uid: Marker
        get() = MarkerFactory.getMarker("UID")
    /**
     * advertisingId and inventory are public, while the other markers stay internal to the module.
     */
    val advertisingId: Marker
        get() = MarkerFactory.getMarker("AdvertisingId")
    internal val environmentInfo: Marker
        get() = MarkerFactory.getMarker("EnvironmentInfo")
    internal val installedApps: Marker
        get() = MarkerFactory.getMarker("InstalledApps")
    internal val analytics: Marker
        get() = MarkerFactory.getMarker("Analytics")
    internal val o7Analytics: Marker
        get() = MarkerFactory.getMarker("O7Analytics")
    internal val session: Marker
        get() = MarkerFactory.getMarker("Session")
    val inventory: Marker
        get() = MarkerFactory.getMarker("Inventory")
}
