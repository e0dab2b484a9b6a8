/*
 * Ad result limited to full-page ad adapters, with nothing beyond the base constructor.
 */
package com.ixtenix.inventory.navidad.core.storage;

import com.ixtenix.inventory.navidad.core.adapters.FullpageAdAdapter;

public class FullpageAdUnitResult<T extends FullpageAdAdapter> extends AdUnitResult<T> {

    public FullpageAdUnitResult(T adAdapter) {
        super(adAdapter);
    }
}
