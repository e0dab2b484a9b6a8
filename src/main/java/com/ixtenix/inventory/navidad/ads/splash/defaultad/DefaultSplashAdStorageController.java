/*
 * Storage for default splash results. It inherits storing and ranked retrieval, and adds two
 * splash rules: results are created by casting the adapter to SplashAdAdapter, and no dismissed
 * event is sent when a splash ends.
 */
package com.ixtenix.inventory.navidad.ads.splash.defaultad;

import com.ixtenix.inventory.navidad.ads.splash.SplashAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultComparator;

import java.util.List;

import javax.inject.Inject;

public class DefaultSplashAdStorageController extends BaseAdStorageController<DefaultSplashAdUnitResult> {

    /**
     * There are no dependencies, so the injector can build this with no arguments.
     */
    @Inject
    public DefaultSplashAdStorageController() {
    }

    /**
     * Delegates unchanged to the base retrieval with the given comparator.
     */
    @Override
    public DefaultSplashAdUnitResult retrieveAdResult(
            AdUnitResultComparator<DefaultSplashAdUnitResult> adUnitResultComparator) {
        return super.retrieveAdResult(adUnitResultComparator);
    }

    /**
     * Delegates unchanged to the base list retrieval.
     */
    @Override
    public List<DefaultSplashAdUnitResult> retrieveAdResults(AdUnitResultComparator<DefaultSplashAdUnitResult> adUnitResultComparator) {
        return super.retrieveAdResults(adUnitResultComparator);
    }

    @Override
    protected void fireDismissedEvent(AdAdapter adAdapter, long adShowTimestamp) {
        // Splash screen doesn't fire dismissed event
    }

    @Override
    public DefaultSplashAdUnitResult createAdUnitResult(AdAdapter adAdapter) {
        // The cast throws ClassCastException for any adapter that is not a SplashAdAdapter.
        return new DefaultSplashAdUnitResult((SplashAdAdapter) adAdapter);
    }
}
