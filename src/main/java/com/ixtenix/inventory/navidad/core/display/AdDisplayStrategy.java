/*
 * Contract for picking one stored ad unit result to show, under a strategy name.
 */
package com.ixtenix.inventory.navidad.core.display;

import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

public interface AdDisplayStrategy<T extends AdUnitResult<?>> {

    T retrieveAd();
    AdDisplayStrategies getName();

}
