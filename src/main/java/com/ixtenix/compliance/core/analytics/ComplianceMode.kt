/*
 * Tag sent as param2; UNPROTECTED sends a null param2.
 */
package com.ixtenix.compliance.core.analytics

enum class ComplianceMode(val tag: String?) {
    PROTECTED("protected"),
    UNPROTECTED(null)
}
