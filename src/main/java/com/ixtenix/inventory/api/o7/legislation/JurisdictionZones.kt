package com.ixtenix.inventory.api.o7.legislation

/**
 * Zones are plain constants; no ordering or numeric value is attached to them.
 */
enum class JurisdictionZones {
    DEFAULT,
    CCPA,
    COPPA,
    GDPR,
    LGPD, // Brasil
    ROTW, // Rest of the world
    NONE
}
