/*
 * Forwards each updated ad unit result to the storage controller it was built with, so that state
 * changes set by a display controller reach storage.
 */
package com.ixtenix.inventory.navidad.core.display;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseAdUnitResultProcessor<T extends AdUnitResult<?>> implements AdUnitResultProcessor<T> {
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");
    private AdStorageController<T> adStorageController;

    public BaseAdUnitResultProcessor(AdStorageController<T> adStorageController) {
        this.adStorageController = adStorageController;

    }

    @Override
    public void onUpdateAdUnitResult(T adUnitResult) {
        adStorageController.onUpdateAdUnitResult(adUnitResult);
    }
}
