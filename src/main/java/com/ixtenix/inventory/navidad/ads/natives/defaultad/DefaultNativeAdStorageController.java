/*
 * Stores results for default native ads. It wraps each adapter in a DefaultNativeAdUnitResult and
 * leaves retrieval to the base storage controller.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import com.ixtenix.inventory.navidad.ads.natives.NativeAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.storage.BaseAdStorageController;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultComparator;

import javax.inject.Inject;

public class DefaultNativeAdStorageController extends BaseAdStorageController<DefaultNativeAdUnitResult> {

    @Inject
    public DefaultNativeAdStorageController() {
    }

    /**
     * The body is empty, so this controller sends no dismissed event, whatever the load latency
     * passed in.
     */
    @Override
    protected void fireDismissedEvent(AdAdapter adAdapter, long loadTimeLatency) {

    }

    /**
     * Only forwards the comparator to the base implementation, with the result already typed as
     * DefaultNativeAdUnitResult.
     */
    @Override
    public DefaultNativeAdUnitResult retrieveAdResult(AdUnitResultComparator<DefaultNativeAdUnitResult> batComparator) {
        return super.retrieveAdResult(batComparator);
    }

    @Override
    public DefaultNativeAdUnitResult createAdUnitResult(AdAdapter adAdapter) {
        // The cast throws ClassCastException if the adapter is not a NativeAdAdapter.
        return new DefaultNativeAdUnitResult((NativeAdAdapter) adAdapter);
    }
}
