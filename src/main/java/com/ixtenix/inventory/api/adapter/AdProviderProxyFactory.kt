package com.ixtenix.inventory.api.adapter

import com.ixtenix.inventory.api.core.AdTypes

/**
 * Makes proxies of one SDK, implementation and ad type; registered with AdProviderService.
 */
interface AdProviderProxyFactory {

    val sdkId: String

    val implementationId: String

    val adType: AdTypes

    val isStaticIntegration: Boolean

    fun create(
        placements: Map<String, String>,
        payload: @JvmSuppressWildcards Map<String, Any>,
        isIba: Boolean
    ): AdProviderProxy
}
