package com.ixtenix.inventory.navidad.core.display;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

/**
 * Base registry of ad display strategies, backed by an ad storage controller.
 */
public abstract class BaseAdDisplayRegistry<T extends AdUnitResult<?>, U extends AdDisplayStrategy<?>> implements AdDisplayRegistry<U> {
    protected AdStorageController<T>  adStorageController;

    public BaseAdDisplayRegistry(AdStorageController<T> adStorageController) {
        this.adStorageController = adStorageController;
    }
    
}
