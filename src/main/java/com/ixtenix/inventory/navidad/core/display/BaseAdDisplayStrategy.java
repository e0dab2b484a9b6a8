/*
 * Delegates result selection to the storage controller, passing it a comparator that the subclass
 * builds once per instance.
 */
package com.ixtenix.inventory.navidad.core.display;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultComparator;

public abstract class BaseAdDisplayStrategy<T extends AdUnitResult<?>> implements AdDisplayStrategy<T> {

    public AdStorageController<T> adStorageController;
    protected AdUnitResultComparator<T> adUnitResultComparator;

    public BaseAdDisplayStrategy(AdStorageController<T> adStorageController) {
        this.adStorageController = adStorageController;
        // createComparator runs from this constructor, before subclass fields are assigned, so
        // implementations must not depend on those fields.
        this.adUnitResultComparator = createComparator();
    }

    @Override
    public T retrieveAd() {
        return adStorageController.retrieveAdResult(adUnitResultComparator);
    }

    protected abstract AdUnitResultComparator<T> createComparator();

}
