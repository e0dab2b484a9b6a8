/*
 * HTTP methods a fetch may use: GET or POST.
 */
package com.ixtenix.inventory.api.o7.networking

enum class NetworkRequestType {
    @Suppress("unused")
    GET,
    POST
}
