/*
 * Holds default interstitial ad results on top of the shared base storage controller. Each adapter
 * handed to it is wrapped into a DefaultInterstitialAdUnitResult, retrieval is left entirely to
 * the base class, and dismissal produces no event here.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.defaultad;

import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultComparator;

import java.util.List;

import javax.inject.Inject;

/**
 * Storage controller for default fullpage ad format.
 */
public class DefaultInterstitialAdStorageController extends BaseAdStorageController<DefaultInterstitialAdUnitResult> {

    @Inject
    public DefaultInterstitialAdStorageController() {
    }

    @Override
    public DefaultInterstitialAdUnitResult createAdUnitResult(final AdAdapter adAdapter) {
        // The adapter must be an InterstitialAdAdapter; any other AdAdapter makes this cast throw
        // ClassCastException before a result is built.
        return new DefaultInterstitialAdUnitResult((InterstitialAdAdapter) adAdapter);
    }

    /**
     * The body is empty, so dismissing a stored ad fires nothing from this controller.
     */
    @Override
    protected void fireDismissedEvent(final AdAdapter adAdapter, final long loadTime) {

    }

    @Override
    public DefaultInterstitialAdUnitResult retrieveAdResult(final AdUnitResultComparator<DefaultInterstitialAdUnitResult> resultComparator) {
        return super.retrieveAdResult(resultComparator);
    }

    @Override
    public List<DefaultInterstitialAdUnitResult> retrieveAdResults(final AdUnitResultComparator<DefaultInterstitialAdUnitResult> resultComparator) {
        return super.retrieveAdResults(resultComparator);
    }
}
