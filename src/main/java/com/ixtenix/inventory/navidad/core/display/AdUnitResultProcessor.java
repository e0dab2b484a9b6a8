/*
 * Receives an ad unit result once its state has been changed during a show.
 */
package com.ixtenix.inventory.navidad.core.display;

import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

public interface AdUnitResultProcessor<T extends AdUnitResult<?>> {
    void onUpdateAdUnitResult(T adUnitResult);
}
