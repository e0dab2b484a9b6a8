/*
 * Result type that holds an InterstitialAdAdapter for Ttftv interstitials; all of its behaviour
 * comes from FullpageAdUnitResult.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.core.storage.FullpageAdUnitResult;

public class TtftvInterstitialAdUnitResult extends FullpageAdUnitResult<InterstitialAdAdapter> {
    public TtftvInterstitialAdUnitResult(InterstitialAdAdapter adAdapter) {
        super(adAdapter);
    }
}
