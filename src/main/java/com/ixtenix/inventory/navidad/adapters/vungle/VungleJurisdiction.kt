/*
 * Sets Vungle CCPA and consent status from whether the placement is IBA.
 */
package com.ixtenix.inventory.navidad.adapters.vungle

import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones
import com.vungle.warren.Vungle

object VungleJurisdiction {
    private const val consentVersion = "1.0.0"
    fun setConsent(jurisdictionZones: JurisdictionZones, isIbaPlacement: Boolean) {
        // True opts in and false opts out for both calls; the consent update also records
        // consentVersion.
        Vungle.updateCCPAStatus(if (isIbaPlacement) Vungle.Consent.OPTED_IN else Vungle.Consent.OPTED_OUT)
        Vungle.updateConsentStatus(
            if (isIbaPlacement) Vungle.Consent.OPTED_IN else Vungle.Consent.OPTED_OUT,
            consentVersion
        )
    }
}
