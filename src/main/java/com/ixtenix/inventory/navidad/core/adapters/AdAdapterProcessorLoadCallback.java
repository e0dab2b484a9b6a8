/*
 * Reports a prepared ad's outcome: the adapter when loaded, or the adapter with an AdRequestError.
 */
package com.ixtenix.inventory.navidad.core.adapters;

import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

public interface AdAdapterProcessorLoadCallback<T extends AdAdapter> {

    void adLoaded(T ad);

    void adLoadFailed(T ad, AdRequestError adRequestError);
}
