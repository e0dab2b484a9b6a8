/*
 * Lists the two HTTP methods that networking requests may use.
 */
package com.ixtenix.compliance.api.service.networking

enum class NetworkRequestType {
    GET, POST
}
