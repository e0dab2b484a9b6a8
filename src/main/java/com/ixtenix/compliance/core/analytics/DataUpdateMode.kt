/*
 * Two bare constants, LOCAL and REMOTE, with no tag, unlike this package's other enums.
 */
package com.ixtenix.compliance.core.analytics

enum class DataUpdateMode {
    LOCAL,
    REMOTE
}
