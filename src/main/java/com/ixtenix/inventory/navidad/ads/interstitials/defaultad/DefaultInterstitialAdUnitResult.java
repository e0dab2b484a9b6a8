package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.core.storage.FullpageAdUnitResult;

/**
 * DefaultInterstitialAdUnitResult class represents ad unit result for default fullpage ad.
 */

public class DefaultInterstitialAdUnitResult extends FullpageAdUnitResult<InterstitialAdAdapter> {

    /**
     * Binds the result to an interstitial adapter only, so selectors and storage can rely on that
     * adapter type.
     */
    public DefaultInterstitialAdUnitResult(final InterstitialAdAdapter adAdapter) {
        super(adAdapter);
    }
}
