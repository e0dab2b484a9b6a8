/*
 * Reason string that each DataUpdateFailed event carries as param5.
 */
package com.ixtenix.compliance.core.analytics

enum class NetworkFailure(val reason: String) {
    TIMEOUT("timeout"),
    NO_NETWORK("no-network"),
    SERVER_ERROR("server-error"),
    OTHER("other")
}
