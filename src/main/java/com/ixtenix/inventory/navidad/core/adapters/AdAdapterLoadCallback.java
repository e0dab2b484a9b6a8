/*
 * Reports a load request's outcome: the loaded adapter, or the adapter with its errors.
 */
package com.ixtenix.inventory.navidad.core.adapters;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;

public interface AdAdapterLoadCallback<T extends AdAdapter> {

    void adLoaded(T ad);

    void adLoadFailed(T ad, AdAdapterLoadErrors errors);
}
