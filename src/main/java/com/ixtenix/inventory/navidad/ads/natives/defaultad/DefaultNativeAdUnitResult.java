/*
 * Fixes the generic ad unit result to NativeAdAdapter, so the default native controllers,
 * selectors and storage all share one result type.
 */
package com.ixtenix.inventory.navidad.ads.natives.defaultad;

import com.ixtenix.inventory.navidad.ads.natives.NativeAdAdapter;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

public class DefaultNativeAdUnitResult extends AdUnitResult<NativeAdAdapter> {

    public DefaultNativeAdUnitResult(NativeAdAdapter adapter) {
        super(adapter);
    }
}
