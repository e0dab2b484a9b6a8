/*
 * Supplies InterstitialCrosspromoAdapter for the interstitial ad type, each adapter bound to the
 * factory's EngineBinding. create ignores placements, payload and isIba, so every call returns a
 * new, identically built adapter. The other properties report a static integration with fixed
 * identifiers.
 */
package com.ixtenix.engine.adapter

import com.ixtenix.engine.EngineBinding
import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory
import com.ixtenix.inventory.api.core.AdTypes

internal class InterstitialCrosspromoFactory(private val engineBinding: EngineBinding) :
    AdProviderProxyFactory {

    override val adType: AdTypes
        get() = AdTypes.INTERSTITIAL

    override fun create(
        placements: Map<String, String>,
        payload: Map<String, Any>,
        isIba: Boolean
    ): InterstitialCrosspromoAdapter = InterstitialCrosspromoAdapter(engineBinding)

    override val implementationId: String
        get() = "DEFAULT"

    override val isStaticIntegration: Boolean
        get() = true

    override val sdkId: String
        get() = "Outfit7"
}
