/*
 * Carries parsed data plus a flag, false by default, that marks the data as stale.
 */
package com.ixtenix.felis.core.networking.client

class HttpResponse<T>(
    val data: T,
    val isStale: Boolean = false
)
