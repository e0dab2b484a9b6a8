/*
 * Storage controller for Ttftv interstitial results. It wraps each adapter in
 * TtftvInterstitialAdUnitResult and leaves the dismissed-event hook empty.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.ttftv;

import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;

import javax.inject.Inject;

public class TtftvInterstitialAdStorageController
        extends BaseAdStorageController<TtftvInterstitialAdUnitResult> {
    @Inject
    public TtftvInterstitialAdStorageController() {}

    @Override
    public TtftvInterstitialAdUnitResult createAdUnitResult(AdAdapter adAdapter) {
        // The cast throws ClassCastException for any adapter that is not an InterstitialAdAdapter.
        return new TtftvInterstitialAdUnitResult((InterstitialAdAdapter) adAdapter);
    }

    @Override
    protected void fireDismissedEvent(AdAdapter adAdapter, long rank) {}
}
