/*
 * Lists the regulations that PreferenceCollectorPayload can store as its active regulation.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

enum class Regulations {
    GDPR,
    LGPD,
    COPPA,
    CCPA,
    ROTW,
    DEFAULT
}
